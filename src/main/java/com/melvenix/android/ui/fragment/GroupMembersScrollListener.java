package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

/**
 * Loads the next page of members when the list is scrolled to its end and more are available.
 */
class GroupMembersScrollListener implements AbsListView.OnScrollListener {

    final GroupMembersFragmentActivity activity;

    GroupMembersScrollListener(GroupMembersFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.footerView.getState() != LoadingFooter.FooterState.Loading) {
            activity.loadNextPage();
        }
    }
}
