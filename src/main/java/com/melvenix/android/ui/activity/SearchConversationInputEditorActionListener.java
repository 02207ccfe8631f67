/*
 * Runs doSearch when the keyboard's search action or the Enter key fires.
 */
package com.melvenix.android.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchConversationInputEditorActionListener implements TextView.OnEditorActionListener {
    final SearchConversationInputActivity activity;

    SearchConversationInputEditorActionListener(SearchConversationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the IME search action and Enter qualify. The inner check searches once, on the down
        // event or when there is no key event. The up event is still consumed by returning true,
        // and other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.doSearch();
            }
            return true;
        }
        return false;
    }
}
