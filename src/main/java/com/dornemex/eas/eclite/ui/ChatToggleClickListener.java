/*
 * Click handler that only calls the chat activity's startVoiceMeeting with false; it keeps no
 * state.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVoiceMeeting(false);
    }
}
