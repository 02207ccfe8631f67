/*
 * Handles the first-page order response by parsing it into an OrderList and storing it on the
 * fragment. It then either shows an empty state or builds a fresh adapter. It sets the fragment's
 * orderResult, orderAdapter and totalCount, which RefreshSuccessListener and LoadMoreTask later
 * read when appending further pages.
 */
package com.sysadex.enterprise.ui.order;

import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.order.OrderList;
import com.sysadex.enterprise.ui.order.adapter.OrderListAdapter;

import org.json.JSONObject;

class FirstPageSuccessListener implements HttpUtils.SuccessListener {
	final OrderListFragment fragment;

	FirstPageSuccessListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Skips all work once the fragment is detached, since the empty image and the adapter both
		// need an Activity context.
		if (fragment.getActivity() != null) {
			fragment.mDLayout.showProgress(false);

			Gson gson = new Gson();
			Log.d("TT", response.toString());
			ApiResponse orderRespon = ApiResponse.fromJson(response.toString(), OrderList.class);
			if (orderRespon.getCode() == 200) {
				fragment.orderResult = (OrderList)orderRespon.getData();
				// A null order list means nothing to show; if an adapter survives from an earlier
				// load it is emptied in place instead of switching the layout to its empty state.
				if (fragment.orderResult.getOrders() == null) {
					ImageView emptyImage =new ImageView(fragment.getActivity());
					emptyImage.setImageResource(R.drawable.noreceipt);
					fragment.orderListView.setEmptyView(emptyImage);
					if (fragment.orderAdapter != null) {
						fragment.orderAdapter.setOrderList(null);
					}else {
						fragment.mDLayout.showEmpty();
						// Each order state picks its own empty tip; state 0, from missing
						// arguments, keeps the layout's default tip.
						if (fragment.state == MyOrderActivity.STATE_ALL) {
							fragment.mDLayout.setEmptyTip("主人，您最近没有下过订单哦~");
						} if (fragment.state == MyOrderActivity.STATE_UNPAID) {
							fragment.mDLayout.setEmptyTip("主人，您最近没有待付款订单哦~");
						}  if (fragment.state == MyOrderActivity.STATE_IN_SERVICE) {
							fragment.mDLayout.setEmptyTip("主人，您最近没有服务中订单哦~");
						}  if (fragment.state == MyOrderActivity.STATE_COMPLETED) {
							fragment.mDLayout.setEmptyTip("主人，您最近没有已完成订单哦~");
						}
					}
				}else {
					// A new adapter is built on every first-page load, discarding any pages
					// appended earlier, then the list scrolls to the requested order id if one was
					// set.
					fragment.totalCount = fragment.orderResult.getPager().getTotal();
					fragment.orderAdapter = new OrderListAdapter(fragment.orderResult,fragment.getActivity());
					fragment.orderListView.setAdapter(fragment.orderAdapter);	
					fragment.selectOrderPosition();
					fragment.orderAdapter.setOrderList(fragment.orderResult);
					// Pages hold 10 orders: with total 25 on page 1, 10 < 25 keeps load-more on;
					// with total 8 it is switched off.
					if (fragment.currentPage * 10 >= fragment.totalCount) {
						fragment.orderListView.setPullLoadEnable(false);
					}
				}
			}else {
				// Any code other than 200 shows the server message as a toast and leaves the
				// current list as it is.
				ToastUtils.showShortToastAppContext(orderRespon.getMsg());
			}
		}
	}
}
