/*
 * Handles the server's reply about the push type. On success, the reply's data string becomes the
 * stored push type; the outcome is logged and refreshPushService then runs.
 */
package com.melvenix.android.ui.push;

import android.content.Context;

import com.dornemex.eas.eclite.request.StringDataResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class RemotePushTypeCallback extends TaskCallback {
    final Context context;

    RemotePushTypeCallback(Context context) {
        this.context = context;
    }

    public void onResponse(ApiResponse result) {
        StringDataResponse response = (StringDataResponse) result;
        String message = "remotePushType Failed";
        if (result.isSuccess()) {
            PushManager.savePushType(response.getData());
            message = "remotePushType Successed";
        }
        PushManager.logResponse(message, result);
        // This runs on failure too, in which case the services are refreshed using the previously
        // stored type.
        PushManager.refreshPushService(this.context);
    }

    @Override
    public void onResult(Object result) {
        onResponse((ApiResponse) result);
    }
}
