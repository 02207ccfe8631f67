/*
 * Success listener for the verification login. On code 200 it turns off the gesture lock setting,
 * stops the lock service and closes the activity; otherwise it shows the server message, or a
 * default failure text when that message is empty.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.text.TextUtils;

import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserInfo;

import org.json.JSONObject;

class VerifySuccessListener implements HttpUtils.SuccessListener {
    final VerifyDialogListener dialogListener;

    VerifySuccessListener(VerifyDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ApiResponse<UserInfo> apiResponse = ApiResponse.fromJson(jsonObject.toString(), UserInfo.class);
        if(apiResponse.getCode() == 200) {
            // All of this runs before finish, so the lock is already off when the screen closes.
            CommonUtils.releaseCallbacks();
            AppPreferences.setGestureLockEnabled(false);
            ZdLockService.stopLock(dialogListener.activity.getApplicationContext());

            dialogListener.activity.finish();
        } else if(!TextUtils.isEmpty(apiResponse.getMsg())) {
            dialogListener.activity.showToast(apiResponse.getMsg());
        } else {
            dialogListener.activity.showToast("验证失败");
        }

    }
}
