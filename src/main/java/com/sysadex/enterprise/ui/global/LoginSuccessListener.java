/*
 * Handles the login response. The JSON is parsed into an ApiResponse of UserInfo; on code 200 the
 * user is greeted, stored and silently re-logged in, the login time is recorded, the home activity
 * is opened unless fromBack is set, and the login activity returns RESULT_OK and closes. Any other
 * code only shows the server's message in a toast.
 */
package com.sysadex.enterprise.ui.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.api.SessionHelper;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class LoginSuccessListener implements HttpUtils.SuccessListener {

    final LoginActivity activity;

    LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ApiResponse<UserInfo> respJson = ApiResponse.fromJson(json.toString(), UserInfo.class);
        if (respJson.getCode() == 200) {
            UserInfo user = respJson.getData();
            ToastUtils.showShortToastAppContext(user.getNickname() + ",欢迎回来!");

            // 保存当前用户数据
            LoginStorage.saveUser(user);

            SessionHelper.reloginSilently();

            // 保存登陆时间
            Date dt = new Date();
            // Formats year-month-day hours:minutes:seconds on a 24-hour clock in the device's
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            AppSettings.setAppLoginTime(simpleDateFormat.format(dt));

            // 跳转到主页
            if (!activity.fromBack) {
                Intent goToMainIntent = new Intent(activity, HomeMainFragmentActivity.class);
                // Extras the login activity was started with are forwarded, so they still reach
                // the home activity after login.
                if (activity.getIntent() != null) {
                    Bundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        goToMainIntent.putExtras(bundle);
                    }
                }
                activity.startActivity(goToMainIntent);
            }

            // Set whether or not the home activity was opened, so a caller waiting for a result
            // learns of the login in both cases.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showShortToastAppContext(respJson.getMsg());
        }
    }
}
