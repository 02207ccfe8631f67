/*
 * Used by TimelineActions.shareMessage for messages sent directly as a status update. It toasts
 * success or failure and, on success, records the msg_sharetoweibo event, exactly as
 * ShareResultToastCallback does.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.auth.StatusUpdatePacket;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

final class ShareToWeiboResultCallback implements NetworkCallback<StatusUpdatePacket> {
    final Context context;

    ShareToWeiboResultCallback(Context ctxt) {
        context = ctxt;
    }

    @Override
    public void onSuccess(int seq, StatusUpdatePacket result) {
        ToastUtils.showToast(context, "发送成功");
        EventReporter.reportEvent(context,"msg_sharetoweibo");
    }

    @Override
    public void onFail(int seq, StatusUpdatePacket req, AbsException ex) {
        ToastUtils.showToast(context, "发送失败");
    }
}
