/*
 * Touch listener that hides the keyboard on every touch. Until a search has completed, it finishes
 * the screen when a touch ends or is cancelled.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class SearchConversationInputTouchListener implements View.OnTouchListener {
    final SearchConversationInputActivity activity;

    SearchConversationInputTouchListener(SearchConversationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (!activity.hasSearched) {
                activity.finish();
            }
        }
        AppUtils.hideKeyboard(activity);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
