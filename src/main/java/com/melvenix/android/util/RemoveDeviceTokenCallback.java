package com.melvenix.android.util;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

/**
 * Result of unregistering this device from push at logout. The logout goes on either way, so the
 * outcome is only logged.
 */
final class RemoveDeviceTokenCallback implements NetworkCallback<FormRequest> {
    final RegisterFlowUtil owner;

    RemoveDeviceTokenCallback(RegisterFlowUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int id, FormRequest packet) {
        DebugLog.logWithTag("RegisterFlowUtil", "remove device == ok");
    }

    @Override
    public void onFail(int id, FormRequest packet, AbsException exception) {
        DebugLog.logWithTag("RegisterFlowUtil", "remove device =onFail= " + exception);
    }
}
