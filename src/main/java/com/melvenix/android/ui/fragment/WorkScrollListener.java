/*
 * Calls loadMore with lastUpdate when the list is scrolled to its end. It does nothing without a
 * network, while loading, after the end, or during a pull-to-refresh.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class WorkScrollListener implements AbsListView.OnScrollListener {
	final WorkFragment fragment;

	WorkScrollListener(WorkFragment workFragment) {
		this.fragment = workFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!AccountSession.isNetworkAvailable()) {
			return;
		}

		if (fragment.footerView.getState() == LoadingFooter.FooterState.Loading
				|| fragment.footerView.getState() == LoadingFooter.FooterState.TheEnd
				|| fragment.refreshLayout.isRefreshing()) {
			return;
		}

		// The extra checks skip an empty list and one with only header and footer rows; for
		// example, 1 header plus 1 footer gives a total of 2.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount)
				&& totalItemCount != 0
				&& totalItemCount != fragment.mListView.getHeaderViewsCount()
						+ fragment.mListView.getFooterViewsCount()
				&& fragment.adapter.getCount() > 0) {
			// 获取更多数据
			fragment.loadMore(fragment.lastUpdate);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Do nothing.
	}
}
