/*
 * Handles the server reply to setting a password. When the reply's status reports success, it
 * records the password flag, shows a success toast and starts the real logout. A missing body, an
 * unsuccessful status or a network failure shows the generic failure toast, which also closes the
 * progress dialog.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.domain.ResponseStatus;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.config2.UserPrefs;
import com.sysadex.enterprise.R;

import org.json.JSONObject;

class SetPwdCallback implements com.melvenix.android.network.NetworkCallback<FormRequest> {
    final RegisterFlowUtil owner;
    final Activity activity;

    SetPwdCallback(RegisterFlowUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int index, FormRequest request) {
        JSONObject json = request.jsonObject;
        // The dialog is shown again with the logout text before parsing. showOperationFailed
        // closes it on each failure branch, and the logout carries on with it after success.
        ProgressDialogHelper.getInstance().show(activity, "正在退出，请稍候...");
        if (json != null) {
            DebugLog.logWithTag("RegisterFlowUtil", "setPwd == " + json.toString());
            ResponseStatus response = new ResponseStatus(json);
            if (response.success) {
                // The flag and the success toast are applied only once the server reports success.
                UserPrefs.setPasswordSet(true);
                ToastUtils.showToastResource(activity, R.string.toast_set_pwd_success);
                owner.logout(activity);
            } else {
                owner.showOperationFailed(activity);
            }
        } else {
            DebugLog.logWithTag("RegisterFlowUtil", "setPwd == null");
            owner.showOperationFailed(activity);
        }
    }

    @Override
    public void onFail(int index, FormRequest request, AbsException exception) {
        DebugLog.logWithTag("RegisterFlowUtil", "setPwd =onFail= " + exception.msg);
        owner.showOperationFailed(activity);
    }
}
