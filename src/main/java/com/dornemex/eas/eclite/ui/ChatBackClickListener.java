/*
 * Chat back-click handler: it closes the activity unless the activity's share deep-link handling
 * reports that it handled the click.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatBackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.handleShareDeepLink()) {
            activity.finish();
        }
    }
}
