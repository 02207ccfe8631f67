/*
 * Runs a search task for the fragment. onRun saves the keyword to search history. The runner's
 * error and success callbacks go to onSearchError and onSearchSuccess, which are empty here.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.exception.AbsException;

class SearchBaseRequestCallback extends com.melvenix.android.network.TaskRunner.Callback<String> {

    final SearchBaseFragment fragment;

    SearchBaseRequestCallback(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String s, AbsException exception) {
        onSearchError(s, exception);
    }

    @Override
    public void onRun(String s) throws AbsException {
        doSearch(s);
    }

    @Override
    public void onSuccess(String s) {
        onSearchSuccess(s);
    }

    public void onSearchError(String s, AbsException exception) { }

    public void onSearchSuccess(String s) { }

    /**
     * doSearch and the two hooks are public and non-final, so a subclass can override them to run
     * the search or react to its outcome.
     */
    public void doSearch(String key) throws AbsException {
        fragment.searchHistoryDao.saveKeyWord(key);
    }
}
