/*
 * Task callback that removes one chat message from local storage. onRun passes its string argument
 * to deleteMessage, which deletes the cached message for the chat's group and then has
 * GroupCacheDao refresh that group's last message. onSuccess and onError forward to hooks that are
 * empty here, so subclasses can override them.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class DeleteMessageTask extends TaskRunner.Callback {
    final ChatActivity chatActivity;
    final MessageItem message;

    DeleteMessageTask(ChatActivity activity, MessageItem messageItem) {
        this.chatActivity = activity;
        this.message = messageItem;
    }

    @Override
    public void onSuccess(Object obj) {
        onMessageDeleted((String) obj);
    }

    @Override
    public void onError(Object obj, AbsException absException) {
        onDeleteError((String) obj, absException);
    }

    public void onMessageDeleted(String str) {
    }

    public void onDeleteError(String str, AbsException absException) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        deleteMessage((String) obj);
    }

    /**
     * A message without a msgId is left untouched. The DAO receives 3 when the chat belongs to a
     * public account (publicId not empty) and 0 otherwise. Any exception is logged and swallowed
     * here, so it never surfaces as an AbsException to onError.
     */
    public void deleteMessage(String str) throws AbsException {
        int i;
        try {
            if (!StrUtils.isBlankString(this.message.msgId)) {
                MsgCacheItem.delete(this.chatActivity.groupId, this.message);
                if (TextUtils.isEmpty(this.chatActivity.publicId)) {
                    i = 0;
                } else {
                    i = 3;
                }
                new GroupCacheDao(this.chatActivity, i, this.chatActivity.publicId).refreshLastMessage(this.chatActivity.groupId, this.message.msgId, false);
            }
        } catch (Exception e) {
            DebugLog.e("ChatActivity", "deleteMsg: " + e.getMessage());
        }
    }
}
