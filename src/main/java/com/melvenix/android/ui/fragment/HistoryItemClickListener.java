/*
 * Fills the search box with a history keyword and shows the keyboard. setText on the box notifies
 * any attached TextWatcher, which can start the search.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.KeyboardUtils;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryCallback outer;
    final String keyword;

    HistoryItemClickListener(HistoryCallback outer, String keyword) {
        this.outer = outer;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        outer.fragment.searchEditText.setText(keyword);
        KeyboardUtils.showKeyboard(outer.fragment.searchEditText);
    }
}
