/*
 * Runnable that adds msgs to the adapter with 0 as the third argument, then scrolls the list to
 * its first row and removes focus.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class ResetMsgsRunnable implements Runnable {
    final List addMsgs;
    final ChatMsgTodoActivity.TodoEventHandler handler;
    final List msgs;

    ResetMsgsRunnable(ChatMsgTodoActivity.TodoEventHandler handler, List msgs, List addMsgs) {
        this.handler = handler;
        this.msgs = msgs;
        this.addMsgs = addMsgs;
    }

    @Override
    public void run() {
        this.handler.activity.messageAdapter.addMessages(this.msgs, true, 0);
        if (!(this.handler.activity.tempList == null || this.handler.activity.tempList.isEmpty())) {
            // The separate addMsgs list, not msgs, goes into the cache. This happens only when
            // tempList already holds items.
            this.handler.activity.tempList.addAll(this.addMsgs);
        }
        // Selecting row 0 after the adapter update puts the list back at its top.
        this.handler.activity.listView.setSelection(0);
        this.handler.activity.listView.clearFocus();
    }
}
