/*
 * Calls loadData(1) for the next relationship page when the list is scrolled to its end, unless
 * the footer already shows loading or the end.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

class UserRelationScrollListener implements AbsListView.OnScrollListener {
	final UserInfoRelationshipFragment fragment;

	UserRelationScrollListener(UserInfoRelationshipFragment userInfoRelationshipFragment) {
		this.fragment = userInfoRelationshipFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (fragment.footerView.getState() == LoadingFooter.FooterState.Loading
				|| fragment.footerView.getState() == LoadingFooter.FooterState.TheEnd) {
			return;
		}

		// The count checks skip an empty list and one holding only header and footer views. With 1
		// header and 1 footer, a total of 2 means there are no data rows.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount)
				&& totalItemCount != 0
				&& totalItemCount != fragment.listView.getHeaderViewsCount()
						+ fragment.listView.getFooterViewsCount()
				&& fragment.adapter.getCount() > 0) {
			fragment.loadData(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Ignored.
	}
}
