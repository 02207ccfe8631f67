/*
 * Click listener that closes the conversation search input screen without setting a result.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SearchConversationInputClickListener implements View.OnClickListener {
    final SearchConversationInputActivity activity;

    SearchConversationInputClickListener(SearchConversationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
