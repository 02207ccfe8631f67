/*
 * Jumps the chat list to the end by selecting the position equal to the adapter count, then clears
 * the list's focus.
 */
package com.dornemex.eas.eclite.ui;

class ChatScrollToEndTask implements Runnable {
    final ChatActivity activity;

    ChatScrollToEndTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        this.activity.messageList.setSelection(this.activity.messageAdapter.getCount());
        this.activity.messageList.clearFocus();
    }
}
