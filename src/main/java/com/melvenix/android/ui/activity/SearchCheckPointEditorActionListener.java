/*
 * Starts a search with the field's current text on any editor action. Unlike the search button, it
 * does no blank check.
 */
package com.melvenix.android.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchCheckPointEditorActionListener implements TextView.OnEditorActionListener {
    final SearchCheckPointActivity activity;

    SearchCheckPointEditorActionListener(SearchCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For key-driven actions only the down event searches, and the matching up event is
        // consumed without a second search. A null event searches directly.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        // 搜索
        String content = activity.searchEdit.getText().toString();
        activity.onSearchAction(content);
        return true;
    }
}
