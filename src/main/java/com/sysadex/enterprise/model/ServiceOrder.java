/*
 * Carries one order's data as a serializable bean: identifiers and status, monetary amounts,
 * service details, company and contact data, postal delivery and invoice fields. With no explicit
 * constructor, every field starts at its Java default (null strings, zero numbers, false flag,
 * null array) and is filled through its setter. Getters and setters only store and return values;
 * none validates, converts or keeps related fields consistent.
 */
package com.sysadex.enterprise.model;

import java.io.Serializable;

/**
 * <p>Description: 服务中的订单</p>
 */
public class ServiceOrder implements Serializable{
    /**
     * Fixed stream identifier for Java serialization; keeping it unchanged lets bytes written by
     * one build be read by another after compatible field changes, while changing it makes reading
     * older bytes fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1532865320283197754L;

    /**
     * orderNo (text) and orderId (number) are independent fields; setting one does not set the
     * other.
     */
    private String orderNo;
    private int orderId;
    /**
     * Each code field that has a ...Name twin (orderStatus, invoiceType, postWay, serviceProps)
     * stores both values separately, so a caller changing a code must also set its name.
     */
    private String orderStatus;
    private String orderStatusName;
    /**
     * companyName and compName are two separate fields with their own accessors; nothing copies
     * between them.
     */
    private String companyName;
    /**
     * Amounts are held as float, about seven significant digits, so a value like 0.1 is stored
     * approximately and sums of many amounts can drift by small fractions.
     */
    private float totalAmount;
    private float discountAmount;
    private float payAmount;
    private String serviceName;
    private String serviceImg;
    private String title;
    private String serviceIntro;
    private int serviceId;
    private float postAmount;
    /**
     * Array of int codes; stored and returned as the same reference, so edits made by any holder
     * of it show in this order.
     */
    private int[] operate;
    private int aftersaleStatus;
    /**
     * Dates stay as text; no parsing or format check happens here.
     */
    private String orderDate;
    private String area;
    /**
     * Bank number kept as text, so leading zeros in the given value survive.
     */
    private String bankNo;
    /**
     * Each place name (province, city, district) has a numeric ID in its own field; the two are
     * never checked against each other.
     */
    private String city;
    private int cityId;
    private String compAddress;
    private int compId;
    private String compName;
    private String compPhone;
    private String contactPhone;
    private String contactor;
    private String district;
    private int districtId;
    private int invoiceId;
    private String invoiceType;
    private String invoiceTypeName;
    /**
     * Read by isInvoice() and written by setIsInvoice(); false until set.
     */
    private boolean isInvoice;
    private String openBank;
    private String postAdress;
    private String postCode;
    private String postWay;
    private String postWayName;
    private String province;
    private int provinceId;
    private String serviceProps;
    private String servicePropsName;
    private String taxNo;
    private int userId;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returns the float field widened to double, which adds no precision: a stored 0.1f comes back
     * as 0.10000000149011612, not 0.1.
     */
    public double getDiscountAmount() {
        return discountAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceIntro() {
        return serviceIntro;
    }

    public int getServiceId() {
        return serviceId;
    }

    public float getPostAmount() {
        return postAmount;
    }

    /**
     * Hands back the stored array itself, not a copy, and null if setOperate was never called.
     */
    public int[] getOperate() {
        return operate;
    }

    public int getAftersaleStatus() {
        return aftersaleStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getArea() {
        return area;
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

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactor() {
        return contactor;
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

    public String getOpenBank() {
        return openBank;
    }

    public String getPostAdress() {
        return postAdress;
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

    public String getServiceProps() {
        return serviceProps;
    }

    public String getServicePropsName() {
        return servicePropsName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Boolean getter named after the field, returning false until setIsInvoice(true) runs.
     */
    public boolean isInvoice() {
        return isInvoice;
    }

    public void setAftersaleStatus(int aftersaleStatus) {
        this.aftersaleStatus = aftersaleStatus;
    }

    public void setArea(String area) {
        this.area = area;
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

    /**
     * Takes a float while getDiscountAmount returns a double, so a double value must be cast down
     * to float before it is passed in.
     */
    public void setDiscountAmount(float discountAmount) {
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

    /**
     * Keeps the caller's array reference; later changes to that array by the caller change this
     * order's codes.
     */
    public void setOperate(int[] operate) {
        this.operate = operate;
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

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    /**
     * Stores the value as given; nothing computes it from totalAmount, discountAmount or
     * postAmount, so callers must keep those in step.
     */
    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setPostAdress(String postAdress) {
        this.postAdress = postAdress;
    }

    public void setPostAmount(float postAmount) {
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

    public void setServicePropsName(String servicePropsName) {
        this.servicePropsName = servicePropsName;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
