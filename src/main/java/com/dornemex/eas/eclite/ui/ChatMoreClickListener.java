/*
 * Click handler that only calls the chat activity's scrollToBottomDelayed; it keeps no state of
 * its own.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatMoreClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToBottomDelayed();
    }
}
