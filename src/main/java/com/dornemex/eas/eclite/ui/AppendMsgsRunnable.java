/*
 * Runnable that adds a page of messages to the activity's adapter, using pageSize as the third
 * argument, then extends the cached tempList and removes focus from the list.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class AppendMsgsRunnable implements Runnable {
    final ChatMsgTodoActivity.TodoEventHandler handler;
    final List msgs;

    AppendMsgsRunnable(ChatMsgTodoActivity.TodoEventHandler handler, List list) {
        this.handler = handler;
        this.msgs = list;
    }

    @Override
    public void run() {
        if (this.handler.activity.listView.getLastVisiblePosition() > this.handler.activity.messageAdapter.getCount() - 2) {
        }
        this.handler.activity.messageAdapter.addMessages(this.msgs, true, this.handler.activity.pageSize);
        // A null or empty tempList is not filled here. Only a cache that already holds messages
        // gets this page appended.
        if (!(this.handler.activity.tempList == null || this.handler.activity.tempList.isEmpty())) {
            this.handler.activity.tempList.addAll(this.msgs);
        }
        this.handler.activity.listView.clearFocus();
    }
}
