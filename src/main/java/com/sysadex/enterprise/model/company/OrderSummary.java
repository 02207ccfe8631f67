/*
 * Carries one order's list-level summary: enterprise, user, period range, status code and name,
 * total, a nested ServiceInfo and an operate array of ints. It is serializable with a fixed
 * version id, and every accessor simply stores or returns its field.
 */
package com.sysadex.enterprise.model.company;

import java.io.Serializable;

public class OrderSummary implements Serializable {
	private static final long serialVersionUID = 1532865320283197754L;
	private String beginPeriod;
	private String endPeriod;
	private int entId;
	private String entName;
	/**
	 * The array is stored and returned by reference, so a caller editing the returned array
	 * changes this summary. It is null until set.
	 */
	private int[] operate;
	private String orderDate;
	private long orderId;
	/**
	 * orderId and orderNo are longs here, unlike OrderDetail's int id and String number.
	 */
	private long orderNo;
	private String orderPeriod;
	private int orderStatus;
	private String orderStatusName;
	/**
	 * Serializing this object also serializes service. That succeeds only if ServiceInfo is itself
	 * Serializable or the field is null.
	 */
	private ServiceInfo service;
	/**
	 * The total is a float, so amounts with cents may not be stored exactly: 0.1f holds a value
	 * slightly above 0.1.
	 */
	private float totalAmount;
	private int userId;
	private String userName;

	
	public String getBeginPeriod() {
		return beginPeriod;
	}
	public String getEndPeriod() {
		return endPeriod;
	}
	public int getEntId() {
		return entId;
	}
	public String getEntName() {
		return entName;
	}
	public int[] getOperate() {
		return operate;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public long getOrderId() {
		return orderId;
	}
	public long getOrderNo() {
		return orderNo;
	}
	public String getOrderPeriod() {
		return orderPeriod;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public ServiceInfo getService() {
		return service;
	}
	public float getTotalAmount() {
		return totalAmount;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setBeginPeriod(String beginPeriod) {
		this.beginPeriod = beginPeriod;
	}
	public void setEndPeriod(String endPeriod) {
		this.endPeriod = endPeriod;
	}
	public void setEntId(int entId) {
		this.entId = entId;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public void setOperate(int[] operate) {
		this.operate = operate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderPeriod(String orderPeriod) {
		this.orderPeriod = orderPeriod;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public void setService(ServiceInfo service) {
		this.service = service;
	}
	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
