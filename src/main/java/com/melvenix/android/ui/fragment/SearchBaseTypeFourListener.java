/*
 * Paged-list callback that reports every result and error to the fragment as search type 4,
 * whatever the fragment's current type is at that moment.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.util.PagedListLoader;

import java.util.List;

class SearchBaseTypeFourListener implements PagedListLoader.PagedListCallback {
    final SearchBaseFragment fragment;

    SearchBaseTypeFourListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String key) {
        fragment.onSearchFailed(4, key);
    }

    @Override
    public void onSuccess(String key, List<SearchParams> list, boolean hasMore) {
        fragment.onSearchResult(key, 4, list, hasMore);
    }
}
