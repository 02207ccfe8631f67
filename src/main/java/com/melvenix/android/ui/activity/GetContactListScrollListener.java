/*
 * Asks GetContactListActivity for more contacts through searchContacts once the list has been
 * scrolled to its last row.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

/**
 * 列表滚动监听
 */
class GetContactListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final GetContactListActivity activity;

    GetContactListScrollListener(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int k)
    {
        // The while only returns, so it works as a guard. No load happens while the footer is
        // Loading or TheEnd, or before the last row shows. Nor does one happen for an empty list,
        // a list of only header and footer views, or an empty adapter.
        while (activity.loadingFooter.getState() == LoadingFooter.FooterState.Loading 
        		|| activity.loadingFooter.getState() == LoadingFooter.FooterState.TheEnd
        		|| i + j < k 
        		|| k == 0 
        		|| k == activity.mListView.getHeaderViewsCount() + activity.mListView.getFooterViewsCount()
        		|| activity.listAdapter.getCount() <= 0)
            return;
        activity.searchContacts();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i)
    {
    }
}
