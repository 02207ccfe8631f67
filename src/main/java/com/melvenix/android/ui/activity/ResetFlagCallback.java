/*
 * Clears the notify admin first setting only after the server confirms the form request.
 * getBoolean throws when "success" is missing or not a boolean, and the empty catch absorbs that.
 * A failed or unconfirmed request therefore leaves the setting unchanged.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class ResetFlagCallback implements NetworkCallback<FormRequest> {
    final MobileCheckInActivity activity;

    ResetFlagCallback(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {
        try {
            JSONObject resp = request.jsonObject;
            if (resp != null && resp.getBoolean("success")) {
                AppSettings.setNotifyAdminFirst(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException error) {
    }
}
