/*
 * Asks for the next page when the app list is scrolled to its end. It reads the fragment's footer
 * state, list counts and totalCount. When a further page is due, it bumps currentPage, marks the
 * footer Loading and calls loadCategoryApps.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class AppCenterScrollListener implements AbsListView.OnScrollListener {
	final AppCenterFragment appCenterFragment;

    AppCenterScrollListener(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AccountSession.isNetworkAvailable()) {
            return;
        }
        // Loading blocks a second request while one is in flight and TheEnd blocks paging for
        // good; a list holding only header and footer rows is skipped too.
        if (appCenterFragment.footerView.getState() != LoadingFooter.FooterState.Loading &&
                appCenterFragment.footerView.getState() != LoadingFooter.FooterState.TheEnd &&
                firstVisibleItem + visibleItemCount >= totalItemCount &&
                totalItemCount != 0 &&
                totalItemCount != this.appCenterFragment.listView.getHeaderViewsCount() + this.appCenterFragment.listView.getFooterViewsCount()) {
            // getCount includes header and footer rows, so they are taken off before it is
            // compared against the server total.
            if (this.appCenterFragment.listView.getCount()
                    - this.appCenterFragment.listView.getHeaderViewsCount()
                    - this.appCenterFragment.listView.getFooterViewsCount() < this.appCenterFragment.totalCount) {
                // Example: one header, one footer, 20 apps shown and totalCount 45 gives 20 < 45,
                // so the page goes up; at 45 of 45 nothing happens.
                this.appCenterFragment.currentPage += 1;
                this.appCenterFragment.footerView.setState(LoadingFooter.FooterState.Loading);
                this.appCenterFragment.loadCategoryApps(this.appCenterFragment.category);
				return;
			}

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
