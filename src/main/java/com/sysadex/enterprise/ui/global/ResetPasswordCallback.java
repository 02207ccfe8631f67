/*
 * Handles the password reset response. The JSON body is parsed into an ApiResponse. Code 200 opens
 * a dialog whose confirm button, through ResetDialogClickListener, ends the screen with RESULT_OK.
 */
package com.sysadex.enterprise.ui.global;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class ResetPasswordCallback implements HttpUtils.SuccessListener {
    ResetPasswordCallback(final ForgetPwdNextActivity activity) {
        this.activity = activity;
    }

    final ForgetPwdNextActivity activity;

    @Override
    public void onSuccess(JSONObject json) {
        new Gson();
        ApiResponse resp = ApiResponse.fromJson(json.toString(),
                ApiResponse.class);
        if (resp.getCode() == 200) {// 200 success

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("修改密码成功，请重新登录！");
            builder.setTitle("提示");
            // The dialog listener is given this callback and reads the activity from it.
            builder.setPositiveButton("确定", new ResetDialogClickListener(this));
            builder.show();
        } else {
            // Any other code shows the server's message as a short toast and leaves the screen
            // open.
            ToastUtils.showShortToastAppContext(resp.getMsg());
        }

    }
}
