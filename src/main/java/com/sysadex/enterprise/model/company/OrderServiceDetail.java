/*
 * Holds one service detail row of an ordered service: integer ids linking it to the ordered
 * service, the service and the detail, plus period and status strings and a list of
 * ServiceEvaluation entries. Accessors store and return values as given, with no checks, so ids
 * read as 0 and the strings and list as null until set.
 */
package com.sysadex.enterprise.model.company;

import java.util.List;

public class OrderServiceDetail {


	/**
	 * 订购服务对应的可查看服务明细 
	 */
	private List<ServiceEvaluation> detailItemss;
	
	
	
	/**
	 * id
	 */
	private int id;
	
	
	/**
	 * 订购服务编号
	 */
	private int orderServiceId;
	/**
	 * 服务周期 
	 */
	private String period;
	
	
	/**
	 * 服务明细编号
	 */
	private int serviceDetailId;
	
	
	/**
	 * 服务编号
	 */
	private int serviceId;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * Reads the field detailItemss but names the bean property detailItems, so getter-based
	 * mappers see detailItems while field-based ones see detailItemss.
	 */
	public List<ServiceEvaluation> getDetailItems() {
		return detailItemss;
	}
	public int getId() {
		return id;
	}
	public int getOrderServiceId() {
		return orderServiceId;
	}
	public String getPeriod() {
		return period;
	}
	public int getServiceDetailId() {
		return serviceDetailId;
	}
	public int getServiceId() {
		return serviceId;
	}
	public String getStatus() {
		return status;
	}
	public void setDetailItems(List<ServiceEvaluation> detailItems) {
		this.detailItemss = detailItems;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderServiceId(int orderServiceId) {
		this.orderServiceId = orderServiceId;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public void setServiceDetailId(int serviceDetailId) {
		this.serviceDetailId = serviceDetailId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
}
