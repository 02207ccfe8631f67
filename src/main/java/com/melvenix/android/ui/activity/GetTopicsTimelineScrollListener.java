/*
 * Loads more topics when the topic list is scrolled to its end, by calling searchTopics with the
 * activity's stored content.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

/**
 * 滚动
 */
class GetTopicsTimelineScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineScrollListener(GetTopicsTimelineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int k)
    {
        // The while only returns, so it works as a guard. No load happens while the footer is
        // Loading or TheEnd, before the last row shows, or for an empty or header-and-footer-only
        // list. Nor does one happen when the adapter is missing or empty, and the null check comes
        // before getCount so that call never meets null.
        while (activity.loadingFooter.getState() == LoadingFooter.FooterState.Loading 
        		|| activity.loadingFooter.getState() == LoadingFooter.FooterState.TheEnd
        		|| i + j < k 
        		|| k == 0 
        		|| k == activity.mListView.getHeaderViewsCount() + activity.mListView.getFooterViewsCount()
        		|| activity.adapter == null
        		|| activity.adapter.getCount() <= 0)
            return;
        GetTopicsTimelineActivity timelineActivity = activity;
        String s = activity.content;
        timelineActivity.searchTopics(s);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i)
    {
    }
}
