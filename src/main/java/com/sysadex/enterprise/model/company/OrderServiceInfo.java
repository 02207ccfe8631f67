/*
 * Carries one ordered service with its account, enterprise and order ids and names, a detail id,
 * property strings and the OrderServiceDetail rows beneath it, each of which holds its own
 * ServiceEvaluation entries. Every setter stores its argument unchanged and every getter returns
 * the stored value, so int ids read as 0 and strings and the list as null until set. No field is
 * derived from another, and nothing here makes orderServiceId match the one held by each detail
 * row.
 */
package com.sysadex.enterprise.model.company;

import java.util.List;

public class OrderServiceInfo {

	/**
	 * 账户编号
	 */
	private int acctId;
	/**
	 * 账户名称
	 */
	private String acctName;
	/**
	 * 明细表ID
	 */
	private int detailId;
	/**
	 * 明细属性
	 */
	private String detailProps;
	/**
	 * 企业编号
	 */
	private int entId;
	/**
	 * 企业名称
	 */
	private String entName;
	/**
	 * 主键
	 */
	private int id;
	/**
	 * 订单编号
	 */
	private int orderId;
	/**
	 * 订购服务编号
	 */
	private int orderServiceId;
	/**
	 * 服务属性
	 */
	private String propName;
	/**
	 * 订购服务明细
	 */
	private List<OrderServiceDetail> serviceDetailss;
	/**
	 * 服务编号
	 */
	private int serviceId;
	/**
	 * 服务状态
	 */
	private String serviceStatus;
	public int getAcctId() {
		return acctId;
	}
	public String getAcctName() {
		return acctName;
	}
	public int getDetailId() {
		return detailId;
	}
	public String getDetailProps() {
		return detailProps;
	}
	public int getEntId() {
		return entId;
	}
	public String getEntName() {
		return entName;
	}
	public int getId() {
		return id;
	}
	public int getOrderId() {
		return orderId;
	}
	public int getOrderServiceId() {
		return orderServiceId;
	}
	public String getPropName() {
		return propName;
	}
	/**
	 * Reads the field serviceDetailss but names the bean property serviceDetails; the stored list
	 * itself is returned, so edits by the caller change this object.
	 */
	public List<OrderServiceDetail> getServiceDetails() {
		return serviceDetailss;
	}
	public int getServiceId() {
		return serviceId;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setAcctId(int acctId) {
		this.acctId = acctId;
	}
	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}
	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}
	public void setDetailProps(String detailProps) {
		this.detailProps = detailProps;
	}
	public void setEntId(int entId) {
		this.entId = entId;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setOrderServiceId(int orderServiceId) {
		this.orderServiceId = orderServiceId;
	}
	public void setPropName(String propName) {
		this.propName = propName;
	}
	public void setServiceDetails(List<OrderServiceDetail> serviceDetails) {
		this.serviceDetailss = serviceDetails;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	

}
