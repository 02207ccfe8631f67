package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 下单结果：支付页面所需的订单字段
 */
public class OrderData implements Serializable {

	private String orderId;
	private String orderNo;
	private String serviceName;
	private String servicePropsName;
	private String totalAmount;
	private String orderStatus;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServicePropsName() {
		return servicePropsName;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServicePropsName(String servicePropsName) {
		this.servicePropsName = servicePropsName;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
