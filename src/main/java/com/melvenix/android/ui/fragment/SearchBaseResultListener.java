/*
 * Passes paged search results and errors back to the fragment. Each is tagged with the fragment's
 * currentSearchType as read at callback time, so a type change during the request changes the tag.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.util.PagedListLoader;

import java.util.List;

class SearchBaseResultListener implements PagedListLoader.PagedListCallback {

    final SearchBaseFragment fragment;

    SearchBaseResultListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String key) {
        fragment.onSearchFailed(fragment.currentSearchType, key);
    }

    @Override
    public void onSuccess(String key, List<SearchParams> list, boolean hasMore) {
        fragment.onSearchResult(key, fragment.currentSearchType, list, hasMore);
    }
}
