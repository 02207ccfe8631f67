/*
 * Answers every adapter data change by asking the chat activity to run its bus task after a 1000
 * ms delay.
 */
package com.dornemex.eas.eclite.ui;

class ChatDelayedRefreshListener implements ChatMsgAdapter.DataChangeListener {
    final ChatActivity activity;

    ChatDelayedRefreshListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onDataChanged() {
        this.activity.scheduleBusTask(1000L);
    }
}
