/*
 * Receives search results and posts a SearchResultUpdater carrying the keyword and list to the
 * list view. View.post makes that update run on the UI thread.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.SearchParams;
import com.dornemex.eas.eclite.search.SearchManager;

import java.util.List;

class SearchBaseListListener implements SearchManager.ResultListener {

    final SearchBaseFragment fragment;

    SearchBaseListListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final List<SearchParams> list, final String keyword) {
        fragment.mListView.post(new SearchResultUpdater(this, keyword, list));
    }
}
