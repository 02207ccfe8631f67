/*
 * Used by TimelineActions.shareText. It shows a success or failure toast for the status update
 * and, on success only, records the msg_sharetoweibo event through EventReporter.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.auth.StatusUpdatePacket;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

final  class ShareResultToastCallback implements NetworkCallback<StatusUpdatePacket> {

    final Context context;
    ShareResultToastCallback(Context ctxt){context = ctxt;}

    @Override
    public void onSuccess(int seq,StatusUpdatePacket result) {
        ToastUtils.showToast(context, "发送成功");
        EventReporter.reportEvent(context,"msg_sharetoweibo");
    }

    @Override
    public void onFail(int seq,StatusUpdatePacket req,AbsException ex) {
        ToastUtils.showToast(context, "发送失败");
    }
}
