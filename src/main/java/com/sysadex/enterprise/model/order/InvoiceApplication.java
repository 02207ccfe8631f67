/*
 * Gathers the input for an invoice application on a service: company and service ids, region ids,
 * invoice type and title, the mailing contact, and the payer's tax and bank details. Every field
 * is a plain getter and setter pair with no checks. The constructor gives each field a non-null
 * starting value, so an object read back before any setter is called yields defaults rather than
 * nulls.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;

public class InvoiceApplication implements Serializable {

	private int compId;// 企业ID
	private int serviceId;// 服务ID
	private String serviceProps;// 服务属性
	private String invoiceType;// 发票类型
	/**
	 * Accessed through getIsInvoice and setIsInvoice, so bean-style tools see a property named
	 * isInvoice.
	 */
	private boolean isInvoice;
	/**
	 * provinceId, cityId and districtId are independent ints, and nothing here checks that the
	 * city lies in the province or the district in the city.
	 */
	private int provinceId;
	private int cityId;
	private int districtId;
	private String title;// 发票抬头
	private String contactor;// 联系人
	private String contactPhone;// 联系电话
	/**
	 * The address is held in two separate strings, this one and postAddressDetail, and the two are
	 * never combined here.
	 */
	private String postAdress;// 邮寄地址
	private String postAddressDetail;
	private String taxNo;// 纳税人识别号
	private String compName;// 单位名称
	private String compAddress;// 单位地址
	private String compPhone;// 单位电话
	private String openBank;// 开户银行
	private String bankNo;// 银行帐号

	/**
	 * All five int ids start at -1, which sets an id that was never given apart from a real id of
	 * 0. The thirteen strings start as "" and isInvoice starts as false.
	 */
	public InvoiceApplication() {
		this.compId = -1;
		this.serviceId = -1;
		this.serviceProps = "";
		this.invoiceType = "";
		this.isInvoice = false;
		this.provinceId = -1;
		this.cityId = -1;
		this.districtId = -1;
		this.title = "";
		this.contactor = "";
		this.contactPhone = "";
		this.postAdress = "";
		this.postAddressDetail = "";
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

	public int getCityId() {
		return cityId;
	}

	public String getCompAddress() {
		return compAddress;
	}

	public int getCompId() {
		return compId;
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

	public int getDistrictId() {
		return districtId;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public boolean getIsInvoice() {
		return isInvoice;
	}

	public String getOpenBank() {
		return openBank;
	}

	public String getPostAddressDetail() {
		return postAddressDetail;
	}

	public String getPostAdress() {
		return postAdress;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public String getServiceProps() {
		return serviceProps;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Setters store whatever they receive, including null, so the constructor's defaults hold only
	 * until a setter overwrites them.
	 */
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCompAddress(String compAddress) {
		this.compAddress = compAddress;
	}

	public void setCompId(int compId) {
		this.compId = compId;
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

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setIsInvoice(boolean isInvoice) {
		this.isInvoice = isInvoice;
	}

	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}

	public void setPostAddressDetail(String postAddressDetail) {
		this.postAddressDetail = postAddressDetail;
	}

	public void setPostAdress(String postAdress) {
		this.postAdress = postAdress;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceProps(String serviceProps) {
		this.serviceProps = serviceProps;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
