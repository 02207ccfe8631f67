/*
 * Posted after the pull-refresh delay; it re-requests currentPage and appends the result through
 * RefreshSuccessListener.
 */
package com.sysadex.enterprise.ui.order;

class RefreshTask implements Runnable {
	final OrderListFragment fragment;

	RefreshTask(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadOrders();
	}
}
