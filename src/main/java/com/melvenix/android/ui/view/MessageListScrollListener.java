/*
 * Starts paging when a message list is scrolled to its bottom: if every guard passes, it puts the
 * footer in Loading and calls the callback's onLoadMore.
 */
package com.melvenix.android.ui.view;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;

class MessageListScrollListener implements AbsListView.OnScrollListener {

    final MessageListHelper helper;

    MessageListScrollListener(MessageListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load more only when scrolled to the end of a list that has real items
        if (!AccountSession.isNetworkAvailable()
                || helper.loadingFooter.getState() == LoadingFooter.FooterState.Loading
                || helper.loadingFooter.getState() == LoadingFooter.FooterState.TheEnd
                || helper.pullToRefreshLayout.isRefreshing()
                || (firstVisibleItem + visibleItemCount < totalItemCount)
                || totalItemCount == 0
                || totalItemCount == (helper.listView.getHeaderViewsCount()
                + helper.listView.getFooterViewsCount())
                || helper.adapter.getCount() <= 10) {
            // For example, with 2 headers, 2 footers and 20 adapter rows the total is 24, so first
            // visible 17 plus 7 visible reaches 24 and loading starts; adapters with 10 rows or
            // fewer never page.
            return;
        }
        // Setting Loading first makes later scroll callbacks return early, so onLoadMore runs once
        // until the footer state changes; the helper's callback must be non-null by now.
        helper.showFooterLoading();
        helper.callback.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
