/*
 * Callback for the ContactManager auth request that WeChatAuth.startLogin makes. onFinish installs
 * an OAuth consumer holding the token pair, records the login name and queues UserInfoCallback2,
 * which completes the login and reports to the listener. onResponse routes by error code: 2020
 * opens the mobile binding screen, 2025 broadcasts and requests a sync, and other codes go to the
 * listener's onError. onStart and onResponse dismiss the progress dialog when showProgress is set.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import oauth.signpost.basic.SignableRequestOAuthConsumer;

final class LoginResultHandler implements ContactManager.OperationCallback {
    final String token,
            tokenSecret;
    final Activity activity;
    final boolean showProgress;
    final WeChatAuth.LoginListener callback;

    LoginResultHandler(String token, String tokenSecret, Activity activity, boolean showProgress, WeChatAuth.LoginListener listener) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.activity = activity;
        this.showProgress = showProgress;
        this.callback = listener;
    }

    @Override
    public void onStart() {
        if (showProgress) {
            ProgressDialogHelper.getInstance().dismissDialog();
        }

        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onFinish() {
        // A fresh consumer built from the environment key and secret must be installed first,
        // because the next line reads it back through getConsumer to attach the user token.
        NetworkHub.getInstance().setOAuthConsumer(new SignableRequestOAuthConsumer(
                EnvironmentConfig.oauthConsumerKey,
                EnvironmentConfig.oauthConsumerSecret));

        NetworkHub.getInstance().getConsumer().setTokenWithSecret(token, tokenSecret);

        RegisterFlowUtil.getInstance().onLoginResult(activity, true);

        String loginName = null;

        // loginName starts as null, so the bound phone is used, with the bound email as the
        // fallback when the phone is empty.
        if (TextUtils.isEmpty(loginName)) {
            loginName = UserPrefs.getBindPhone();

            if (TextUtils.isEmpty(loginName)) {
                loginName = UserPrefs.getBindEmail();
            }
        }

        ShellPreferences.getInstance().putString2("login_user_name",
                AppSettings.stripTestPrefix(loginName));

        UserInfoCallback2 userInfoCallback = new UserInfoCallback2(this, null);

        // UserInfoCallback2's run does not read the null data argument.
        TaskRunner.getInstance().getPrimaryQueue().submit(userInfoCallback, activity);
    }

    @Override
    public void onResponse(final ApiResponse response) {
        if (showProgress) {
            ProgressDialogHelper.getInstance().dismissDialog();
        }

        if (response.getErrorCode() == 2020) {
            Bundle bundle = new Bundle();
            bundle.putString(WeChatAuth.EXTRA_ACTIVITY_FROM, WeChatAuth.ACTIVITY_LOGIN_THIRD);
            ActivityNavigator.startActivityWithBundle(activity, MobileBindInputActivity.class, bundle);

            // Only a StartActivity is finished after the bind screen opens; other activities stay
            // on the back stack.
            if (activity instanceof StartActivity) {
                activity.finish();
            }
        } else if (response.getErrorCode() == 2025) {
            // No listener method is called for 2025; the broadcast and the sync request take its
            // place.
            activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
            ActivityNavigator.requestSync(activity);
        } else {
            // With no listener, other error codes end after the dialog is dismissed.
            if (callback != null) {
                callback.onError(response);
            }
        }
    }
}
