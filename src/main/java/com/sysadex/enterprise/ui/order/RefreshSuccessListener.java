/*
 * Handles a page response from loadOrders. It clears the progress and pull indicators, then
 * appends the page's orders to the list already held in fragment.orderResult and tells the
 * existing adapter to redraw. It depends on FirstPageSuccessListener having set orderResult and
 * orderAdapter first.
 */
package com.sysadex.enterprise.ui.order;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.ServiceOrder;
import com.sysadex.enterprise.order.OrderList;

import org.json.JSONObject;

class RefreshSuccessListener implements HttpUtils.SuccessListener {
	final OrderListFragment fragment;

	RefreshSuccessListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.mDLayout.showProgress(false);
		fragment.orderListView.stopRefresh();
		fragment.orderListView.stopLoadMore();
		fragment.orderListView.setRefreshTime("刚刚");

		Gson gson = new Gson();
		Log.d("TT", response.toString());
		ApiResponse orderRespon = ApiResponse.fromJson(response.toString(), OrderList.class);
		if (orderRespon.getCode() == 200) {
			OrderList or = (OrderList)orderRespon.getData();
			// A page with a null order list adds nothing and leaves load-more enabled.
			if (or.getOrders() != null) {
				for (ServiceOrder ss : or.getOrders()) {
					fragment.orderResult.getOrders().add(ss);
				}
				fragment.orderAdapter.notifyDataSetChanged();
				// Example: with total 23, page 3 gives 30 >= 23, so pull-to-load turns off after
				// the last page.
				if (fragment.currentPage * 10 >= fragment.totalCount) {
					fragment.orderListView.setPullLoadEnable(false);
				}
			}
		}else {
			ToastUtils.showToastWithDuration(fragment.getActivity(),orderRespon.getMsg(),Toast.LENGTH_SHORT);
		}

	}
}
