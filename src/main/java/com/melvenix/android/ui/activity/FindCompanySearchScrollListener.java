/*
 * Loads the next page of company search results when the list is scrolled to its end.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

/**
 * 列表滚动监听器
 */
class FindCompanySearchScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FindCompanySearchActivity activity;

    FindCompanySearchScrollListener(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int k)
    {
        // The while only returns, so it works as a guard. No load happens while offline, while the
        // footer is Loading or TheEnd, or before the last row is visible; at 10 first visible plus
        // 10 shown out of 20 the load proceeds. Nor does one happen for an empty list, a list of
        // only header and footer views, or one counting fewer rows than a page.
        while (!AccountSession.isNetworkAvailable() ||
        		activity.footerView.getState() == LoadingFooter.FooterState.Loading
        		|| activity.footerView.getState() == LoadingFooter.FooterState.TheEnd
        		|| i + j < k 
        		|| k == 0 
        		|| k == activity.resultListView.getHeaderViewsCount() + activity.resultListView.getFooterViewsCount()
        		|| activity.resultListView.getCount() < activity.pageSize)
            return;
        boolean flag = true;
        FindCompanySearchActivity searchActivity = activity;
        String s = activity.keyword;
        searchActivity.doSearch(s, flag);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i)
    {
    }
}
