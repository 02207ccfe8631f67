/*
 * Holds one bill line as a plain serializable record: its period as year and month, identifiers,
 * amounts, a numeric status with its text, and a selection flag. Each accessor only reads or
 * writes its own field, so no value is derived, checked or kept in step with another here. Callers
 * must set status and statusName together themselves, and the same goes for taxAmount and
 * totalAmount.
 */
package com.sysadex.enterprise.model.company;

import java.io.Serializable;

public class BillItem implements Serializable {
	/**
	 * Month and year are separate ints with no range check, so an unset field reads 0 and a month
	 * of 13 is stored unchanged.
	 */
	private int accountmonth;
	private int accountyear;
	private int billId;
	private String billNo;
	private String billdate;
	private int companyId;
	private String fileId;
	private String imageUrl;
	private int itemId;
	private String itemName;
	private String itemNumber;
	private String reason;//'原因',
	private String remark;
	private int status;//'状态',
	private String statusName;
	/**
	 * Amounts are doubles, so sums can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 * Round before display or comparison.
	 */
	private double taxAmount;
	private double totalAmount;
	/**
	 * The reader isChecked() and the writer setIsChecked(...) use different prefixes;
	 * BillDateGroup uses the same pair.
	 */
	private boolean isChecked;//是否选中

	public int getAccountmonth() {
		return accountmonth;
	}

	public int getAccountyear() {
		return accountyear;
	}

	public int getBillId() {
		return billId;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getBilldate() {
		return billdate;
	}

	public int getCompanyId() {
		return companyId;
	}

	public String getFileId() {
		return fileId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getReason() {
		return reason;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setAccountmonth(int accountmonth) {
		this.accountmonth = accountmonth;
	}

	public void setAccountyear(int accountyear) {
		this.accountyear = accountyear;
	}

	public void setBillId(int billId) {
		this.billId = billId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
