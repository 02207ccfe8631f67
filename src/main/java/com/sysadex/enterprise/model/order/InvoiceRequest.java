/*
 * Carries the invoice fields submitted for one order: the order id, invoice type, title, mailing
 * contact and address detail, and the payer's tax and bank details. It mirrors InvoiceDetail's
 * fields but is keyed on an order id and adds postAddressDetail. Unlike the other classes here, it
 * does not implement Serializable.
 */
package com.sysadex.enterprise.model.order;

public class InvoiceRequest {
	private String orderId;// 订单ID
	private String invoiceType;// 发票类型
	private String title;// 发票抬头
	private String contactor;// 联系人
	private String contactPhone;// 联系电话
	/**
	 * postAdress and postAddressDetail are kept as two separate strings and are never joined here.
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
	 * orderId starts as "0" and the other twelve strings start as "", so an untouched request
	 * reads back a zero order id and blank text rather than nulls.
	 */
	public InvoiceRequest() {
		this.orderId = "0";
		this.invoiceType = "";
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

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getOpenBank() {
		return openBank;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPostAddressDetail() {
		return postAddressDetail;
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

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPostAddressDetail(String postAddressDetail) {
		this.postAddressDetail = postAddressDetail;
	}

	/**
	 * The parameter is named postAddress, but it writes the postAdress field, the same one that
	 * getPostAdress returns.
	 */
	public void setPostAdress(String postAddress) {
		this.postAdress = postAddress;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
