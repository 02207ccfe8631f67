/*
 * Adds paging on scroll to the base search. A LoadingFooter at the end of the list shows the fetch
 * state, and reaching the last row asks for the next page of the current type. onSearchRequested
 * restarts from page 1, onSearchResult sets the footer from hasMore, and onSearchFailed steps the
 * page back so the same page is tried again.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

public class SearchFromWebFragment extends SearchBaseFragment {
    /**
     * Its state gates paging: no further page is requested while it is Loading or TheEnd.
     */
    LoadingFooter loadMoreFooter;

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount < 1) {
                    return;
                }
                // Another page is requested only when the last row is visible, the list holds at
                // least resultLimit rows, and the footer is neither mid-load nor at the end.
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount >= resultLimit
                        && loadMoreFooter.getState() != LoadingFooter.FooterState.Loading
                        && loadMoreFooter.getState() != LoadingFooter.FooterState.TheEnd) {

                    // Set to Loading before the request, so scroll events that arrive before the
                    // reply don't request the page again.
                    loadMoreFooter.setState(LoadingFooter.FooterState.Loading);

                    // The page is advanced before the request, because requestSearchResults reads
                    // the page field for the current type.
                    switch (currentSearchType) {
                        case 4:
                            page4++;
                            break;
                        case 5:
                            page5++;
                            break;
                        case 6:
                            page6++;
                            break;
                    }
                    requestSearchResults(searchKeyword);
                }
            }
        });
    }

    @Override
    protected void addFooterViews() {
        super.addFooterViews();
        loadMoreFooter = new LoadingFooter(mActivity);
        mListView.addFooterView(loadMoreFooter.getView(), null, false);
    }

    @Override
    protected void onSearchResult(String keyword, int type, List<SearchParams> results, boolean hasMore) {
        super.onSearchResult(keyword, type, results, hasMore);
        // TheEnd stops paging on scroll until onSearchRequested sets the footer to Loading again.
        loadMoreFooter.setState((hasMore ?
                                 LoadingFooter.FooterState.Idle
                                 : LoadingFooter.FooterState.TheEnd));
    }

    @Override
    protected void onSearchRequested(String keyword) {
        super.onSearchRequested(keyword);
        // A new search clears the list, scrolls to the top and starts the current type at page 1.
        resultAdapter.reset();
        mListView.setSelection(0);
        switch (currentSearchType) {
            case 4:
                page4 = 1;
                break;
            case 5:
                page5 = 1;
                break;
            case 6:
                page6 = 1;
                break;
        }
        loadMoreFooter.setState(LoadingFooter.FooterState.Loading);
        requestSearchResults(keyword);
    }

    @Override
    protected void onSearchFailed(int type, String error) {
        super.onSearchFailed(type, error);
        // Steps back the page that failed, never below 1. Example: page4 is raised to 3 and that
        // load fails, so it returns to 2 and the next scroll asks for page 3 again.
        switch (type) {
            case 4:
                if (page4 > 1) page4--;
                break;
            case 5:
                if (page5 > 1) page5--;
                break;
            case 6:
                if (page6 > 1) page6--;
                break;
        }
        // Idle lets the next scroll to the end try again.
        loadMoreFooter.setState(LoadingFooter.FooterState.Idle);
    }
}
