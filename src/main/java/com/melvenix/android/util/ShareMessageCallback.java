/*
 * Reports the result of a share started by TimelineActions.shareAttachments as a success or
 * failure toast. The reply and the error are not inspected.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.auth.StatusUpdatePacket;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

final class ShareMessageCallback implements NetworkCallback<StatusUpdatePacket> {
    final Context context;

    ShareMessageCallback(Context ctxt) {
        context = ctxt;
    }

    @Override
    public void onSuccess(int seq, StatusUpdatePacket result) {
        ToastUtils.showToast(context, "发送成功");
    }

    @Override
    public void onFail(int seq, StatusUpdatePacket req, AbsException ex) {
        ToastUtils.showToast(context, "发送失败");
    }
}
