/*
 * Handles the send-code network result for ECRegisterRealActivity by raising its isSending flag,
 * which PhoneCodeTask spins on, and raising isRegistering only on success.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ECRegisterNetCallback extends TaskCallback {
    final ECRegisterRealActivity activity;

    ECRegisterNetCallback(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    public void handleResult(NetResponse response) {
        // A finishing activity is left untouched, so neither flag is set in that case.
        if (AppUtils.isActivityFinishing(activity.activity))
            return;

        activity.isSending.set(true);
        if (response.isSuccessful()) {
            activity.isRegistering.set(true);
        }
    }

    @Override
    public void onResult(Object result) {
        handleResult((NetResponse) result);
    }
}
