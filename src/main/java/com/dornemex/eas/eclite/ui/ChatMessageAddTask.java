/*
 * Appends one message to the chat activity's message adapter when run, so the addition can be
 * queued and run later.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;

class ChatMessageAddTask implements Runnable {
    final ChatActivity activity;
    final MessageItem message;

    ChatMessageAddTask(ChatActivity chatActivity, MessageItem messageItem) {
        this.activity = chatActivity;
        this.message = messageItem;
    }

    @Override
    public void run() {
        this.activity.messageAdapter.addMessage(this.message);
    }
}
