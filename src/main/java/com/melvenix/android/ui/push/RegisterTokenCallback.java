/*
 * Finishes a device token upload. On success it stores the token so getDeviceToken returns it,
 * then logs the outcome and passes the server's success flag to the caller's callback.
 */
package com.melvenix.android.ui.push;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class RegisterTokenCallback extends TaskCallback {
    final PushManager.PushCallback callback;
    final String deviceToken;

    RegisterTokenCallback(String deviceToken, PushManager.PushCallback callback) {
        this.deviceToken = deviceToken;
        this.callback = callback;
    }

    public void onResponse(ApiResponse result) {
        String message = "RegDeviceToken Failed";
        if (result.isSuccess()) {
            PushManager.setDeviceToken(this.deviceToken);
            message = "RegDeviceToken Successed";
        }
        PushManager.logResponse(message, result);
        // A failure is also reported through onSuccess, as Boolean false, and onFailure is not
        // called here. The callback must be non-null.
        this.callback.onSuccess(Boolean.valueOf(result.isSuccess()));
    }

    @Override
    public void onResult(Object result) {
        onResponse((ApiResponse) result);
    }
}
