/*
 * Task whose background step asks RemoteSyncManager to fetch public account messages, passing
 * groupId, publicId and lastUpdateTime. Its success and error callbacks are empty, so nothing
 * happens in this class when it finishes.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

class MarkReadTask extends TaskRunner.Callback<Object> {
    final ChatMsgTodoActivity.TodoEventHandler handler;

    MarkReadTask(ChatMsgTodoActivity.TodoEventHandler handler) {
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
        RemoteSyncManager.getInstance().fetchPublicAccountMessages(this.handler.activity.groupId, this.handler.activity.publicId, this.handler.activity.lastUpdateTime);
    }
}
