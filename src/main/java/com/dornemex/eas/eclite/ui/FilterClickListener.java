/*
 * Click listener that sends every tap to the activity's toggleFilter and ignores the view that was
 * clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilterClickListener implements android.view.View.OnClickListener {
    final ChatMsgTodoActivity activity;

    FilterClickListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleFilter();
    }
}
