/*
 * Forwards API outcomes to an OperationCallback: a login success triggers onFinish, and a response
 * that is not successful is passed to onResponse, while successful ones are not forwarded. Every
 * handler returns true and the listener always reports itself enabled. Both calls are skipped when
 * no callback was given.
 */
package com.melvenix.android.util;

import com.dornemex.app.core.listener.ResponseListener;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class CompanyRequestListener extends ResponseListener {
    final ContactManager outer;
    final ContactManager.OperationCallback callback;

    CompanyRequestListener(ContactManager outer, ContactManager.OperationCallback callback) {
        this.outer = outer;
        this.callback = callback;

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean onSuccess(LoginResponse loginResponse) {
        if (callback != null) {
            callback.onFinish();
        }
        return true;
    }

    @Override
    public boolean onResponse(ApiResponse apiResponse) {
        if (!apiResponse.isSuccessful()) {
            if (callback != null) {
                callback.onResponse(apiResponse);
            }
        }
        return true;
    }
}
