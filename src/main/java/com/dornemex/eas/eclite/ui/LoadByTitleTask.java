/*
 * Background task that loads the messages for the title picked in the filter. onRun fills msgList.
 * onSuccess then clears isFirstLoad and replaces the adapter's messages with msgList. Errors are
 * ignored, so the adapter keeps its old list.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class LoadByTitleTask extends TaskRunner.Callback<Object> {
    List<MessageItem> msgList;
    final TitleClickListener listener;

    LoadByTitleTask(TitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        this.listener.adapter.activity.isFirstLoad = false;
        this.listener.adapter.activity.messageAdapter.setMessages(msgList);
    }

    @Override
    public void onError(Object obj, AbsException absException) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        // TitleClickListener starts this task only after setting a non-null selectedAppTitle. The
        // exact title "@提及" loads from loadTodoAtMsgs instead of filtering by title, and it yields
        // an empty list when there are none.
        if (this.listener.adapter.activity.selectedAppTitle.equals("@提及")) {
            msgList = new LinkedList();
            List<MessageItem> atMsgList = TodoMsgStatusCacheItem.loadTodoAtMsgs();
            if (atMsgList != null && !atMsgList.isEmpty()) {
                this.msgList.addAll(atMsgList);
                return;
            }
            return;
        }
        // Any other title goes into a one-element set, which is passed with groupId to
        // loadMsgByTitle. Its result is handed straight to setMessages.
        Set<String> tapStatus = new HashSet();
        tapStatus.add(this.listener.adapter.activity.selectedAppTitle);
        this.msgList = TodoMsgStatusCacheItem.loadMsgByTitle(this.listener.adapter.activity.groupId, tapStatus);
    }
}
