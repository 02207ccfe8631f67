/*
 * Makes each keyword change also fire the typed paged requests while search is enabled, and sends
 * each explicit search request to the local thread.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

public class SearchCommonFragment extends SearchBaseFragment {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onKeywordChanged(String keyword) {
        super.onKeywordChanged(keyword);
        if (searchEnabled) {
            requestSearchResults(keyword);
        }
    }

    @Override
    protected void onSearchRequested(String keyword) {
        super.onSearchRequested(keyword);
        searchRequester.search(keyword);
    }
}
