/*
 * When the countdown finishes, restarts the query for the latest mention message. It cancels the
 * activity's pending request, clears lastRecord, and submits a new MentionQueryCallback whose id
 * replaces destroyRequestId.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.CountdownHelper;

class ChatMentionRefreshListener implements CountdownHelper.CountdownListener {
    final ChatActivity activity;

    ChatMentionRefreshListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onTick(long millis) {
    }

    @Override
    public void onFinish() {
        // Cancels the earlier query by its stored id before that id is overwritten below.
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(this.activity.destroyRequestId, true);
        this.activity.lastRecord = null;
        this.activity.destroyRequestId = TaskRunner.sendForResult(null, new MentionQueryCallback(this));
    }
}
