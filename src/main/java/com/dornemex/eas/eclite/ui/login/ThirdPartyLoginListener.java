/*
 * Listener for a WeChat login through WeChatAuth. Success loads remote data through
 * ActivityNavigator with a LoginCleanupCallback, which on confirm sends the user home and finishes
 * the activity. A plain failure shows a "登录失败" (login failed) alert. An error response branches on
 * its code: 2020 opens the mobile binding screen, 2025 broadcasts login success and requests a
 * sync, and any other code shows the server's error text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.WeChatAuth;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class ThirdPartyLoginListener implements WeChatAuth.LoginListener {
    final LoginReqBaseFrameActivity activity;

    ThirdPartyLoginListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // LoginCleanupCallback keeps a reference to this listener and reaches the login activity
        // through its activity field.
        ActivityNavigator.loadRemoteData(activity.activity, null, new LoginCleanupCallback(this), false, true);
    }

    @Override
    public void onFailure() {
        DialogHelper.showAlert(activity.activity, "登录失败");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ApiResponse response) {
        if (response.getErrorCode() == 2020) { // 跳转手机绑定界面
            Bundle extras = new Bundle();
            // Tells the binding screen it was opened from third-party login. The bundle is new and
            // separate from the activity's extras.
            extras.putString("extra_activity_from", "activity_login_third");
            ActivityNavigator.startActivityWithBundle(activity.activity, MobileBindInputActivity.class,
                    extras);
        } else if (response.getErrorCode() == 2025) {
            // Matches LoginResultHandler's 2025 branch: the response is an error, yet a
            // login-succeeded broadcast and a sync are still issued.
            activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
            ActivityNavigator.requestSync(activity.activity);
        } else {
            // Any code other than 2020 and 2025 shows the server's own error text.
            DialogHelper.showAlert(activity.activity, response.getError());
        }
    }
}
