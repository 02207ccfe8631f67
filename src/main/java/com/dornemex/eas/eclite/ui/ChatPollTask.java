/*
 * On each timer tick, posts a ChatPollRunnable to the voice send button, so updateRecordTimer runs
 * on that view's UI thread and not on the timer thread.
 */
package com.dornemex.eas.eclite.ui;

import java.util.TimerTask;

class ChatPollTask extends TimerTask {
    final ChatActivity activity;

    ChatPollTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        this.activity.voiceSendButton.post(new ChatPollRunnable(this));
    }
}
