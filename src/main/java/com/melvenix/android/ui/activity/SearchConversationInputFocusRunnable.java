/*
 * Runnable that shows the soft keyboard for the search field and then gives that field focus.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.AppUtils;

class SearchConversationInputFocusRunnable implements Runnable {
    final SearchConversationInputActivity activity;

    SearchConversationInputFocusRunnable(SearchConversationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, activity.searchEdit);
        activity.searchEdit.requestFocus();
    }
}
