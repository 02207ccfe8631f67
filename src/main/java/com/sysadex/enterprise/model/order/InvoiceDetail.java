/*
 * Holds the details of one invoice: its id and type, the title, the mailing contact, and the
 * payer's tax and bank details. Each is a String read and written through a getter and setter.
 * Unlike InvoiceApplication, it has no numeric ids, no flag and no address detail field.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 
 * 企业用户，开发票
 * 
 */
public class InvoiceDetail implements Serializable {

	private String invoiceId;// 发票ID
	/**
	 * Spelled invoicetype with a lower-case t, so its accessors are getInvoicetype and
	 * setInvoicetype, unlike InvoiceApplication's getInvoiceType.
	 */
	private String invoicetype;// 发票类型
	private String title;// 发票抬头
	private String contactor;// 联系人
	private String contactPhone;// 联系电话
	private String postAdress;// 邮寄地址
	private String taxNo;// 纳税人识别号
	private String compName;// 单位名称
	private String compAddress;// 单位地址
	private String compPhone;// 单位电话
	private String openBank;// 开户银行
	private String bankNo;// 银行帐号

	/**
	 * An untouched object reads back its invoice id as "0", not "". The other eleven fields start
	 * as "", so getters return non-null text until a setter stores null.
	 */
	public InvoiceDetail() {
		this.invoiceId = "0";
		this.invoicetype = "";
		this.title = "";
		this.contactor = "";
		this.contactPhone = "";
		this.postAdress = "";
		this.taxNo = "";
		this.compName = "";
		this.compAddress = "";
		this.compPhone = "";
		this.openBank = "";
		this.bankNo = "";

	}

	public String getBankNo() {
		return bankNo;
	}

	public String getCompAddress() {
		return compAddress;
	}

	public String getCompName() {
		return compName;
	}

	public String getCompPhone() {
		return compPhone;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getContactor() {
		return contactor;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public String getInvoicetype() {
		return invoicetype;
	}

	public String getOpenBank() {
		return openBank;
	}

	public String getPostAdress() {
		return postAdress;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public String getTitle() {
		return title;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCompAddress(String compAddress) {
		this.compAddress = compAddress;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public void setCompPhone(String compPhone) {
		this.compPhone = compPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public void setInvoicetype(String invoicetype) {
		this.invoicetype = invoicetype;
	}

	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}

	public void setPostAdress(String postAdress) {
		this.postAdress = postAdress;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
