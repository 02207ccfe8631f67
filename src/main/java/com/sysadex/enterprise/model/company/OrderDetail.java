/*
 * Carries the full view of one order: who placed it, the contact, the invoicing company and bank,
 * the invoice choice, postal delivery, the ordered service and its amounts, plus a list of
 * OrderServiceInfo entries. It is a plain field holder: every accessor reads or writes one field,
 * nothing is computed, and unlike OrderSummary it is not Serializable. Several values come as id
 * or code plus name pairs (province, city, district, order status, post way, invoice type), which
 * the class never keeps consistent, so producers must fill both halves.
 */
package com.sysadex.enterprise.model.company;

import java.util.List;

public class OrderDetail {
	/**
	 * aftersaleStatus is an int while orderStatus below is a String code; the class gives neither
	 * a fixed set of values.
	 */
	private int aftersaleStatus;//'售后状态',
	private String bankNo;
	private String city;//'市名',
	/**
	 * Region ids here are ints, unlike the String ids in CompanyInfo, so an unset id reads 0
	 * rather than null.
	 */
	private int cityId;//'市Id',
	private String compAddress;//'开票公司地址',
	private int compId;//'开票公司Id',
	private String compName;//'开票公司',
	private String compPhone;//'开票电话',
	private String companyName;//'企业名称',
	private String contactPhone;//'联系人电话',
	private String contactor;// '联系人',
	/**
	 * All money fields (discountAmount, payAmount, postAmount, totalAmount) are ints, whereas
	 * OrderSummary stores its total as a float. No relation among them is enforced or computed
	 * here, such as total minus discount plus postage equalling payment. Callers that show or
	 * check one against another must do that arithmetic themselves.
	 */
	private int discountAmount;//'优惠金额',
	private String district;//'区域名',
	private int districtId;//'区域Id',
	private int invoiceId;//'发票Id',
	private String invoiceType;//'发票类型',
	private String invoiceTypeName;//'发票类型名称',
	/**
	 * Read through getIsInvoice rather than isInvoice(), so bean introspection sees a property
	 * named isInvoice with both a reader and a writer.
	 */
	private boolean isInvoice;//'是否开票',
	private String openBank;//'开户行',
	
	/**
	 * orderDate is an unparsed String. orderId and orderNo are an int and a String here but both
	 * longs in OrderSummary, so identifiers need converting between the two classes.
	 */
	private String orderDate;
	private int orderId;
	private String orderNo;
	/**
	 * The field name ends in a double s while its accessors are getOrderServices and
	 * setOrderServices. Mappers that bind by field see orderServicess; those that bind by accessor
	 * see orderServices.
	 */
	private List<OrderServiceInfo> orderServicess;//订单详情
	private String orderStatus;//'订单状态键值',
	private String orderStatusName;//'订单状态文字描述',

	private int payAmount;//'结款金额',
	/**
	 * The accessors keep the postAdress spelling, so renaming them changes the bean property name.
	 */
	private String postAdress;//'邮寄详细地址',
	private int postAmount;//'邮寄费用',
	private String postCode;//'邮寄编码',
	private String postWay;//'邮寄方式',
	private String postWayName;//'邮寄方名称',
	private String province;// '省名',
	private int provinceId;//'省Id',
	private int serviceId;//'服务Id',
	/**
	 * serviceImg, serviceIntro, serviceName, serviceProps and title are plain strings about the
	 * order's service. The OrderServiceInfo list in orderServicess is stored separately and not
	 * kept in step with them.
	 */
	private String serviceImg;//'订单服务图片',
	private String serviceIntro;//'订单服务',
	private String serviceName;// '服务名称',
	private String serviceProps;//'订单服务属性说明',
	private String taxNo;//'单据税号',
	private String title;//'订单服务标题',
	private int totalAmount;//金额
	private int userId;
	private String userName;
	public int getAftersaleStatus() {
		return aftersaleStatus;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getCity() {
		return city;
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
	public String getCompanyName() {
		return companyName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public String getContactor() {
		return contactor;
	}
	public int getDiscountAmount() {
		return discountAmount;
	}
	public String getDistrict() {
		return district;
	}
	public int getDistrictId() {
		return districtId;
	}
	public int getInvoiceId() {
		return invoiceId;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	public String getInvoiceTypeName() {
		return invoiceTypeName;
	}
	public boolean getIsInvoice() {
		return isInvoice;
	}
	public String getOpenBank() {
		return openBank;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public int getOrderId() {
		return orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * Returns the stored list itself, so changes made through the returned reference alter this
	 * order's services. It is null until setOrderServices runs.
	 */
	public List<OrderServiceInfo> getOrderServices() {
		return orderServicess;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public String getPostAdress() {
		return postAdress;
	}
	public int getPostAmount() {
		return postAmount;
	}
	public String getPostCode() {
		return postCode;
	}
	public String getPostWay() {
		return postWay;
	}
	public String getPostWayName() {
		return postWayName;
	}
	public String getProvince() {
		return province;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public int getServiceId() {
		return serviceId;
	}
	public String getServiceImg() {
		return serviceImg;
	}
	public String getServiceIntro() {
		return serviceIntro;
	}
	public String getServiceName() {
		return serviceName;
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
	public int getTotalAmount() {
		return totalAmount;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAftersaleStatus(int aftersaleStatus) {
		this.aftersaleStatus = aftersaleStatus;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setCity(String city) {
		this.city = city;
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
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setContactor(String contactor) {
		this.contactor = contactor;
	}
	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
	public void setInvoiceId(int invoiceId) {
		this.invoiceId = invoiceId;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public void setInvoiceTypeName(String invoiceTypeName) {
		this.invoiceTypeName = invoiceTypeName;
	}
	public void setIsInvoice(boolean isInvoice) {
		this.isInvoice = isInvoice;
	}
	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderServices(List<OrderServiceInfo> orderServicess) {
		this.orderServicess = orderServicess;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public void setPostAdress(String postAdress) {
		this.postAdress = postAdress;
	}
	public void setPostAmount(int postAmount) {
		this.postAmount = postAmount;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public void setPostWay(String postWay) {
		this.postWay = postWay;
	}
	public void setPostWayName(String postWayName) {
		this.postWayName = postWayName;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceImg(String serviceImg) {
		this.serviceImg = serviceImg;
	}
	public void setServiceIntro(String serviceIntro) {
		this.serviceIntro = serviceIntro;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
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
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
