package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class DeleteMsgCallback extends TaskRunner.Callback {
    final MessageItem message;
    final ChatMsgTodoActivity activity;

    DeleteMsgCallback(ChatMsgTodoActivity activity, MessageItem messageItem) {
        this.activity = activity;
        this.message = messageItem;
    }

    @Override
    public void onSuccess(Object obj) {
        onDeleteSuccess((String) obj);
    }

    @Override
    public void onError(Object obj, AbsException absException) {
        onDeleteError((String) obj, absException);
    }

    public void onDeleteError(String str, AbsException absException) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        deleteMsg((String) obj);
    }

    public void onDeleteSuccess(String str) {
    }

    /**
     * Nothing happens when the message's msgId is blank. Any exception thrown inside is logged
     * under the "ChatActivity" tag and not rethrown.
     */
    public void deleteMsg(String str) throws AbsException {
        try {
            // openType stays 0 for an ordinary group. It becomes 3 when the activity has a
            // non-empty publicId, and the DAO is built with that publicId.
            int openType = 0;
            if (!StrUtils.isBlankString(this.message.msgId)) {
                TodoMsgStatusCacheItem.delete(this.message);
                if (!TextUtils.isEmpty(this.activity.publicId)) {
                    openType = 3;
                }
                // This runs only after the status-cache delete. The group id, the deleted msgId
                // and true are passed to refreshLastMessage.
                new GroupCacheDao(this.activity, openType, this.activity.publicId).refreshLastMessage(this.activity.groupId, this.message.msgId, true);
            }
        } catch (Exception e) {
            DebugLog.e("ChatActivity", "deleteMsg: " + e.getMessage());
        }
    }
}
