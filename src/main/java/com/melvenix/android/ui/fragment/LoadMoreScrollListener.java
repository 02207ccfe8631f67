/*
 * Pages search results in SearchFromWebFragment as the list scrolls. Paging needs network access,
 * a footer that is not busy or finished, and a visible last row. It then bumps the page counter
 * for the current search type, marks the footer Loading and requests the current keyword again.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchFromWebFragment fragment;

    LoadMoreScrollListener(SearchFromWebFragment fragment) {
        this.fragment = fragment;
    }

    //firstVisibleItem:当前能看见的第一个item索引（从0开始计算）, visibleItemCount:当前能看见的item的总数, totalItemCount：item的总数量
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (AccountSession.isNetworkAvailable()) {
            // Beyond the footer state, the bottom test below must pass. For example, first visible
            // 5 plus 6 visible reaches a total of 11. A total equal to the header plus footer
            // views means there are no real rows, and fewer than 10 rows never pages.
            if (fragment.loadMoreFooter.getState() != LoadingFooter.FooterState.Loading
                    && fragment.loadMoreFooter.getState() != LoadingFooter.FooterState.TheEnd) {
                // 这个if一成立，就是滑动到了底部，即开始请求下一页的消息数据了
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                        && totalItemCount != fragment.mListView.getHeaderViewsCount() + fragment.mListView.getFooterViewsCount()
                        && fragment.mListView.getCount() >= 10) {
                    // 请求下一页数据
                    switch (fragment.currentSearchType) {

                        // Only types 4, 5 and 6 have page counters; any other type requests again
                        // without advancing a page.
                        case 4:
                            fragment.page4++;
                            break;
                        case 5:
                            fragment.page5++;
                            break;
                        case 6:
                            fragment.page6++;
                            break;
                    }
                    // Set before the request so later scroll events skip until the footer state
                    // changes.
                    fragment.loadMoreFooter.setState(LoadingFooter.FooterState.Loading);
                    fragment.requestSearchResults(fragment.searchKeyword);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
}
