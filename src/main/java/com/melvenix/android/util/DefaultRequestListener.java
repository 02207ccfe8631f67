/*
 * Passes API outcomes to an OperationCallback: onFinish after a login success, and onResponse only
 * for unsuccessful responses, with every handler returning true. Unlike the company listener,
 * isEnabled defers to the ResponseListener base instead of forcing true.
 */
package com.melvenix.android.util;

import com.dornemex.app.core.listener.ResponseListener;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class DefaultRequestListener extends ResponseListener {

    final ContactManager outer;
    final ContactManager.OperationCallback callback;

    DefaultRequestListener(ContactManager outer, ContactManager.OperationCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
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
        // Successful responses stop here; only failures reach the callback.
        if (!apiResponse.isSuccessful()) {
            if (callback != null) {
                callback.onResponse(apiResponse);
            }
        }
        return true;
    }

}
