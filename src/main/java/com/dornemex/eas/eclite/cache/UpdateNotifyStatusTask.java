/*
 * Wraps a single notify-status update as a TaskRunner callback: onRun passes the stored message id
 * and status to MsgCacheItem.updateNotifyStaus, and the success and error handlers do nothing.
 */
package com.dornemex.eas.eclite.cache;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.TaskRunner;

final class UpdateNotifyStatusTask extends TaskRunner.Callback<Object> {
    final String msgId;
    final int notifyStatus;

    UpdateNotifyStatusTask(String msgId, int notifyStatus) {
        this.msgId = msgId;
        this.notifyStatus = notifyStatus;
    }

    @Override
    public void onRun(Object result) throws AbsException {
        MsgCacheItem.updateNotifyStaus(msgId, notifyStatus);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(Object ex, AbsException e) {
    }
}
