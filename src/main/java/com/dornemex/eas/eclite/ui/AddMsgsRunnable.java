/*
 * Runnable that adds a batch of loaded messages to the activity's adapter, passing unreadCount as
 * the third argument, and then removes focus from the list.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class AddMsgsRunnable implements Runnable {
    final ChatMsgTodoActivity.TodoEventHandler handler;
    final List msgs;

    AddMsgsRunnable(ChatMsgTodoActivity.TodoEventHandler handler, List list) {
        this.handler = handler;
        this.msgs = list;
    }

    @Override
    public void run() {
        this.handler.activity.messageAdapter.addMessages(this.msgs, true, this.handler.activity.unreadCount);
        // A null or empty tempList is left as it is. Only a cache that already holds messages is
        // extended with this batch.
        if (!(this.handler.activity.tempList == null || this.handler.activity.tempList.isEmpty())) {
            this.handler.activity.tempList.addAll(this.msgs);
        }
        this.handler.activity.listView.clearFocus();
    }
}
