/*
 * Keeps the chat list at its newest message. With more than six messages the list stacks from the
 * bottom. Otherwise it selects the position equal to the count and clears focus; for example, 4
 * messages give setSelection(4).
 */
package com.dornemex.eas.eclite.ui;

class ChatScrollToBottomTask implements Runnable {
    final ChatActivity activity;

    ChatScrollToBottomTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        if (this.activity.messageAdapter.getCount() > 6) {
            this.activity.messageList.setStackFromBottom(true);
        } else {
            this.activity.messageList.setSelection(this.activity.messageAdapter.getCount());
            this.activity.messageList.clearFocus();
        }
    }
}
