/*
 * Handles the server reply to the has-password check made during logout. If the account already
 * has a password, or the reply is missing or failed, it goes on to the real logout. Otherwise it
 * closes the progress dialog and the user stays signed in. The result is stored in preferences, so
 * a later logout can skip this check when the flag is true.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.config2.UserPrefs;

import org.json.JSONObject;

class CheckPwdCallback implements com.melvenix.android.network.NetworkCallback<JsonRequest> {
    final RegisterFlowUtil owner;
    final Activity activity;

    CheckPwdCallback(RegisterFlowUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int index, JsonRequest request) {
        JSONObject json = request.jsonObject;
        if (json != null) {
            DebugLog.logWithTag("RegisterFlowUtil", "checkIfHasPwd == " + json.toString());
            // 判断是否设置过密码
            boolean passwordResult = json.optBoolean("hasRestPassword");
            UserPrefs.setPasswordSet(passwordResult);
            if (passwordResult) {
                owner.logout(activity);
            } else {
                ProgressDialogHelper.getInstance().dismiss();
                owner.setFromTypeDefault(activity);
            }
        } else {
            DebugLog.logWithTag("RegisterFlowUtil", "checkIfHasPwd == null");
            owner.logout(activity);
        }
    }

    @Override
    public void onFail(int index, JsonRequest request, AbsException exception) {
        DebugLog.logWithTag("RegisterFlowUtil", "checkIfHasPwd =onFail= " + exception.toString());
        owner.logout(activity);
    }
}
