/*
 * Watches the file list's scrolling and asks the activity to load its current tab again when the
 * user reaches the bottom.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class FilesScrollListener implements AbsListView.OnScrollListener {
	final ChatFilesActivity activity;

	FilesScrollListener(ChatFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Every test must pass: network up, footer neither Loading nor TheEnd, last row visible,
		// and real rows present. For example, with no headers and one footer, a total of 1 means
		// an empty list and is skipped.
		if (AccountSession.isNetworkAvailable()
				&& activity.footerView.getState() != LoadingFooter.FooterState.Loading
				&& activity.footerView.getState() != LoadingFooter.FooterState.TheEnd
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount != 0
				&& totalItemCount != activity.fileListView.getHeaderViewsCount()
						+ activity.fileListView.getFooterViewsCount()) {
			// A list with less than one page, such as 12 items with pageSize 20, never triggers a
			// reload.
			if (activity.fileAdapter.getCount() >= activity.pageSize) {
				activity.reloadCurrentTab();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
