/*
 * Empties the search field on click. Any text watcher on that field then sees the change as it
 * would a typed edit.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SearchBaseClearClickListener implements View.OnClickListener {

    final SearchBaseFragment fragment;

    SearchBaseClearClickListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
