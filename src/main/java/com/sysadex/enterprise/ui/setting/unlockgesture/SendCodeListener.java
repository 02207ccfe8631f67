/*
 * Success listener for the request that sends a verification code. It parses the JSON into an
 * ApiResponse, and on code 200 it shows a sent notice and clears the activity's state.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class SendCodeListener implements HttpUtils.SuccessListener {
    final UnlockGesturePasswordActivity activity;

    SendCodeListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        new com.google.gson.Gson();
        ApiResponse apiResponse = ApiResponse.fromJson(jsonObject.toString(),
                ApiResponse.class);
        // Any other code shows the server's message instead, and the activity state is kept.
        if (apiResponse.getCode() == 200) {
            ToastUtils.showShortToastAppContext("验证码已发送");
            activity.clearState();
        } else {
            ToastUtils.showShortToastAppContext(apiResponse.getMsg());
        }
    }
}
