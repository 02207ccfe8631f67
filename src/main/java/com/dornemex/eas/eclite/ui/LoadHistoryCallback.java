/*
 * Task that shows the group's message history positioned at one target message. findPosition runs
 * first: it builds msgList from the activity's tempList, querying Cache when that list is empty,
 * and chooses the row to select. updateList then shows msgList and selects that row, or finishes
 * the activity when no messages were found.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

class LoadHistoryCallback extends TaskRunner.Callback {
    final String targetMsgId;
    List<MessageItem> msgList;
    final ChatMsgTodoActivity activity;
    /**
     * Row passed to setSelection. It stays 0 unless the target is found within the fallback page.
     */
    int index;

    LoadHistoryCallback(ChatMsgTodoActivity activity, String targetMsgId) {
        this.activity = activity;
        index = 0;
        this.targetMsgId = targetMsgId;
    }

    @Override
    public void onSuccess(Object obj) {
        updateList((ToastUtils) obj);
    }

    public void updateList(ToastUtils toastUtils) {
        // msgList stays null when both tempList and the Cache query give null or an empty list.
        if (msgList == null) {
            this.activity.finish();
            return;
        }
        this.activity.messageAdapter.setMessages(msgList);
        this.activity.listView.setSelection(index);
        // loadedCount is set to the adapter's count after the new list is in place.
        this.activity.loadedCount = this.activity.messageAdapter.getCount();
    }

    public void onLoadError(ToastUtils toastUtils, AbsException absException) {
    }

    @Override
    public void onError(Object obj, AbsException absException) {
        onLoadError((ToastUtils) obj, absException);
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        findPosition((ToastUtils) obj);
    }

    public void findPosition(ToastUtils toastUtils) throws AbsException {
        // tempList is shared with the activity, and the Runnables append to it later.
        if (this.activity.tempList == null || this.activity.tempList.isEmpty()) {
            this.activity.tempList = Cache.queryAllMsg(this.activity.groupId);
        }
        if (this.activity.tempList != null && !this.activity.tempList.isEmpty()) {
            msgList = new LinkedList();
            msgList.addAll(this.activity.tempList);
            if (msgList != null && !msgList.isEmpty()) {
                // keep the latest 20 messages as a fallback page
                List<MessageItem> historyMsgList = new LinkedList();
                int size = msgList.size();
                int i;
                // Example with 35 messages: indices 34 down to 15 are each inserted at the front,
                // which leaves the last 20 in their original order.
                if (size > 20) {
                    for (i = size - 1; i >= size - 20; i--) {
                        historyMsgList.add(0, msgList.get(i));
                    }
                } else {
                    historyMsgList.addAll(msgList);
                }
                // When targetMsgId is not in the list, removal empties it and the fallback page is
                // shown with index 0.
                while (!msgList.isEmpty() && !msgList.get(0).msgId.equals(targetMsgId)) {
                    msgList.remove(0);
                }
                // If more than 20 messages remain from the target onward, that tail is shown with
                // the target at row 0. For example, 35 messages with the target at index 5 leave
                // 30.
                if (msgList.size() > 20) {
                    index = 0;
                    return;
                }
                // Otherwise the fallback page replaces the list, and index becomes the target's
                // position within it. It stays 0 when the target is not among the last 20.
                msgList.clear();
                msgList.addAll(historyMsgList);
                for (i = 0; i < msgList.size(); i++) {
                    if (targetMsgId.equals(msgList.get(i).msgId)) {
                        index = i;
                        return;
                    }
                }
            }
        }
    }
}
