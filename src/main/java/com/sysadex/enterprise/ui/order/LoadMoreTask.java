/*
 * Runs after the load-more delay. While fewer than totalCount orders have been paged through, at
 * 10 per page, it advances currentPage and requests that page. Otherwise it disables pull-to-load
 * and shows a long "loading completed" toast.
 */
package com.sysadex.enterprise.ui.order;

import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;

class LoadMoreTask implements Runnable {
	final OrderListFragment fragment;

	LoadMoreTask(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.currentPage * 10 < fragment.totalCount) {
			fragment.currentPage ++;
			fragment.loadOrders();
		} else {
			fragment.orderListView.setPullLoadEnable(false);
			ToastUtils.showToastWithDuration(fragment.getActivity(),fragment. getResources().getString(
					R.string.loading_completed), Toast.LENGTH_LONG);
		}
	}
}
