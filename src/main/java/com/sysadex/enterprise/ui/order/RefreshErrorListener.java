/*
 * Handles a failed page request from loadOrders. It stops both the refresh and load-more
 * indicators, stamps the refresh-time label with "just now", and shows the DynamicLayout error
 * state.
 */
package com.sysadex.enterprise.ui.order;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class RefreshErrorListener implements HttpUtils.ErrorListener {
	final OrderListFragment fragment;

	RefreshErrorListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError volleyError) {
		fragment.orderListView.stopRefresh();
		fragment.orderListView.stopLoadMore();
		fragment.orderListView.setRefreshTime("刚刚");
		fragment.mDLayout.showError();
	}

}
