/*
 * Task that asks RemoteSyncManager for up to 20 "new" messages of the group. When lastUpdateTime
 * is blank it sets isSending and sends no message id. Otherwise it sets isNetworkOk and pages from
 * lastMsgId. MessageListCallback checks these flags to decide how to handle the reply.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class LoadMoreTask extends TaskRunner.Callback<Object> {
    final ChatMsgTodoActivity.TodoEventHandler handler;

    LoadMoreTask(ChatMsgTodoActivity.TodoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onError(Object obj, AbsException absException) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        // The flag is set before the request, so it is already in place when the reply reaches
        // MessageListCallback.
        if (StrUtils.isBlankString(this.handler.activity.lastUpdateTime)) {
            this.handler.activity.isSending = true;
            RemoteSyncManager.getInstance().updateGroupSetting(this.handler.activity.groupId, this.handler.activity.userId, null, "new", 20, this.handler.activity.lastUpdateTime, this.handler.activity.group);
            return;
        }
        this.handler.activity.isNetworkOk = true;
        RemoteSyncManager.getInstance().updateGroupSetting(this.handler.activity.groupId, this.handler.activity.userId, this.handler.activity.lastMsgId, "new", 20, this.handler.activity.lastUpdateTime, this.handler.activity.group);
    }
}
