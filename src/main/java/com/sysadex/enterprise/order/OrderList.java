/*
 * Pairs a ServiceOrder list with a Pager, both held by reference; Pager has no import, so it comes
 * from this package.
 */
package com.sysadex.enterprise.order;

import com.sysadex.enterprise.model.ServiceOrder;

import java.util.List;

public class OrderList {
	private List<ServiceOrder> orders;
	private Pager pager;
	
	public List<ServiceOrder> getOrders() {
		return orders;
	}
	public Pager getPager() {
		return pager;
	}
	
	public void setOrders(List<ServiceOrder> orders) {
		this.orders = orders;
	}
	public void setPager(Pager pager) {
		this.pager = pager;
	}
	
}
