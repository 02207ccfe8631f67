/*
 * Runnable that starts a data load through the search fragment's searchRequester whenever it is
 * run.
 */
package com.melvenix.android.ui.fragment;

class DelayedLoadRunnable implements Runnable {
    final SearchBaseFragment fragment;

    DelayedLoadRunnable(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchRequester.loadData();
    }
}
