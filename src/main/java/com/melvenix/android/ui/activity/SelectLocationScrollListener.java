/*
 * Pages in more nearby locations as the address list scrolls toward its end, as long as the
 * adapter holds fewer items than mode.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class SelectLocationScrollListener implements AbsListView.OnScrollListener {

	final SelectLocationActivity activity;

	SelectLocationScrollListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Every condition must hold: the network is up, the footer is neither loading nor
		// finished, the last visible row is within pageSize minus retryCount of the end, and the
		// list has more than its header and footer rows. For example, with pageSize 20, retryCount
		// 5 and 30 rows, loading starts when row 15 comes into view.
		if (AccountSession.isNetworkAvailable()
				&& activity.loadingFooter.getState() != LoadingFooter.FooterState.Loading
				&& activity.loadingFooter.getState() != LoadingFooter.FooterState.TheEnd
				&& firstVisibleItem + visibleItemCount >= totalItemCount
						- (activity.pageSize - activity.retryCount)
				&& totalItemCount != 0
				&& totalItemCount != activity.addressListView
						.getHeaderViewsCount()
						+ activity.addressListView.getFooterViewsCount()
				&& activity.locationAdapter.getCount() < activity.mode) {
			activity.loadNextPage();
		}

	}

}
