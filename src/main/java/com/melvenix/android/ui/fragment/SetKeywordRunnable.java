/*
 * Writes the fragment's searchKeyword back into the search box; setText notifies any attached
 * TextWatcher.
 */
package com.melvenix.android.ui.fragment;

class SetKeywordRunnable implements Runnable {
    final SearchBaseFragment fragment;

    SetKeywordRunnable(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchEditText.setText(fragment.searchKeyword);
    }
}
