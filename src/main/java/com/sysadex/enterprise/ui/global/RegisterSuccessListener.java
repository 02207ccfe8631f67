/*
 * Handles the registration response. On code 200 it welcomes the new user, stores the user,
 * triggers a silent relogin, closes the running home activity and starts a fresh one with
 * "myService" set to true, then returns RESULT_OK and finishes the register activity. Any other
 * code only toasts the server message.
 */
package com.sysadex.enterprise.ui.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.api.SessionHelper;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserInfo;

import org.json.JSONObject;

class RegisterSuccessListener implements HttpUtils.SuccessListener {

    final RegisterActivity activity;

    RegisterSuccessListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        new com.google.gson.Gson();

        ApiResponse<UserInfo> respJson = ApiResponse.fromJson(json.toString(), UserInfo.class);
        if (respJson.getCode() == 200) {
            UserInfo user = respJson.getData();
            ToastUtils.showShortToastAppContext(user.getNickname() + "，欢迎加入示例应用！");

            // 保存当前用户数据
            LoginStorage.saveUser(user);

            SessionHelper.reloginSilently();

            // Comes after the user is saved, so the home activity started next is created with the
            // new user already stored.
            HomeMainFragmentActivity.finishMainActivity();

            Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
            Bundle bundle = new Bundle();
            // The only extra passed; unlike the login flow, the register activity's own extras are
            // not forwarded.
            bundle.putBoolean("myService", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showShortToastAppContext(respJson.getMsg());
        }
    }
}
