/*
 * Loads the next page of search results as the user scrolls near the end of the list.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class SearchLocationScrollListener implements AbsListView.OnScrollListener {

	final SearchLocationActivity activity;

    SearchLocationScrollListener(SearchLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Every condition must hold: the network is up, the footer is neither loading nor
		// finished, the last visible row is within pageSize minus retryLimit of the end, the list
		// holds more than its headers and footers, and the adapter has fewer items than
		// retryCount. For example, with pageSize 20, retryLimit 5 and 40 rows, loading starts once
		// row 25 is visible.
		if (AccountSession.isNetworkAvailable()
				&& activity.footerLoader.getState() != LoadingFooter.FooterState.Loading
				&& activity.footerLoader.getState() != LoadingFooter.FooterState.TheEnd
				&& firstVisibleItem + visibleItemCount >= totalItemCount
						- (activity.pageSize - activity.retryLimit)
				&& totalItemCount != 0
				&& totalItemCount != activity.listView.getHeaderViewsCount()
						+ activity.listView.getFooterViewsCount()
				&& activity.adapter.getCount() < activity.retryCount) {
			activity.loadNextPage();
		}

	}

}
