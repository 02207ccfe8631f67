/*
 * Receives the result of the store-device request from PushManager.reportDeviceInfo and only
 * writes a tagged debug log line. It keeps no state and starts no retry.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BasePacket;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

final class StoreTokenCallback implements NetworkCallback<BasePacket> {
    StoreTokenCallback() {
    }

    @Override
    public void onFail(int requestType, BasePacket request, AbsException exception) {
        // Reads the exception's message, so the network layer must pass a non-null exception.
        DebugLog.logInfoTagged(PushManager.TAG, "store deviceToke fail." + exception.getMsg());
    }

    @Override
    public void onSuccess(int requestType, BasePacket request) {
        // The request type and packet are ignored, and nothing is stored locally on success.
        DebugLog.logInfoTagged(PushManager.TAG, "store deviceToke success.");
    }
}
