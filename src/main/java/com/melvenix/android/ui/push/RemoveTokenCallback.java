/*
 * Finishes the removal of the old device token. On success the stored token is set to empty, and
 * in either case the new token is uploaded next, so a failed removal still leads to registration.
 */
package com.melvenix.android.ui.push;

import android.content.Context;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class RemoveTokenCallback extends TaskCallback {
    final PushManager.PushCallback callback;
    final Context context;
    final String deviceToken;

    RemoveTokenCallback(Context context, String deviceToken, PushManager.PushCallback callback) {
        this.context = context;
        this.deviceToken = deviceToken;
        this.callback = callback;
    }

    public void onResponse(ApiResponse result) {
        String message = "removeDeviceToken Failed";
        if (result.isSuccess()) {
            PushManager.setDeviceToken("");
            message = "removeDeviceToken Successed";
        }
        PushManager.logResponse(message, result);
        // The upload result reaches the caller's callback through RegisterTokenCallback, which is
        // why registerDeviceToken's callback can be called once for each upload.
        PushManager.uploadDeviceToken(this.context, this.deviceToken, this.callback);
    }

    @Override
    public void onResult(Object result) {
        onResponse((ApiResponse) result);
    }
}
