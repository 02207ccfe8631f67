/*
 * Turns a login response into the next screen or dialog. onResponse first lets the base class
 * handle the response, then reports the login method on success. On failure it shows a password
 * error when getVisibleFlag is set. Otherwise it branches on the error code: an activation retry
 * by email, company lists with an optional invite web view, a login-succeeded broadcast with sync,
 * the password mismatch or not-registered dialogs, or a generic failure dialog. onLoginSuccess
 * hands off to activity.doLogin. State is shared through activity fields such as phoneNumber,
 * password, enterprises and activeToken.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.SessionHolder;
import com.dornemex.account.login.LoginRequest;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class LoginResultHandler extends LoginRequest.Callback {
    final LoginReqBaseFrameActivity activity;

    LoginResultHandler(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Saves the account and password to UserPrefs in every case. It opens NewsWebViewActivity only
     * when qingSource is non-blank; otherwise it falls back to the same failure handling as the
     * non-invite path.
     */
    private void openInviteWebView() {
        UserPrefs.setLoginAccount(activity.phoneNumber);
        UserPrefs.setPassword(activity.password);
        Intent intent = new Intent(activity.activity, NewsWebViewActivity.class);
        intent.putExtra("enterprises", activity.enterprises);
        intent.putExtra("enteringprises", activity.enteringEnterprises);
        intent.putExtra("inviter_user_info", activity.inviterInfo);
        if (!StrUtils.isBlankString(activity.qingSource)) {
            String webViewUrl = activity.qingSource;
            if ((webViewUrl.startsWith("http://") || webViewUrl.startsWith("https://") ||
                    webViewUrl.startsWith("http%3A%2F%2F")
                    || webViewUrl.startsWith("https%3A%2F%2F"))) {
                intent.putExtra("webviewUrl", webViewUrl);
            } else {
                webViewUrl = "http://" + webViewUrl;
                intent.putExtra("webviewUrl", webViewUrl);
            }

            activity.startActivity(intent);
        } else {
            activity.onLoginFailed();
            activity.reportLoginMethod();
        }
    }

    @Override
    public boolean showProgress() {
        // Progress is shown only while getEnabledFlag is false; LoginSessionListener dismisses the
        // loading dialog only when that flag is true.
        return !activity.getEnabledFlag();
    }

    @Override
    public boolean onLoginSuccess(LoginResponse loginResponse) {
        activity.doLogin();
        return true;
    }

    @Override
    public boolean onResponse(ApiResponse response) {
        // The base handling runs for every response, before any branch below.
        super.onResponse(response);
        if (response.isSuccessful()) {
            activity.reportLoginMethod();
        } else {
            // When the visible flag is set, every failure is treated as a password error and the
            // code-specific branches are skipped.
            if (activity.getVisibleFlag()) {
                activity.onPasswordError(response.getError());
                return true;
            }
            if (response.getErrorCode() == 1010) {  // 激活码
                // Stores the token from the response on the activity, then retries through
                // handleEmailLogin with the same phone number. RegisterConfirmListener later reads
                // activeToken to choose an activation request over a verify code.
                activity.activeToken = ((LoginResponse) response).activeToken;
                activity.handleEmailLogin(activity.phoneNumber, true);
            } else if (response.getErrorCode() == 2024) {
                // Clears the shared SessionHolder flag, then parses both company lists from the
                // raw JSON and stores them on the activity so openInviteWebView can pass them on.
                SessionHolder.flagEnabled = false;
                CompanyListResponse entRes = CompanyListResponse.fromJson(response.getJson());
                activity.enterprises = entRes.getCompanies();
                activity.enteringEnterprises = entRes.getAuthCompanies();
                // from == 1 takes the invite web view path; any other origin is treated as a
                // failed login and the method is reported.
                if (activity.from == 1) {
                    openInviteWebView();
                } else {
                    activity.onLoginFailed();
                    activity.reportLoginMethod();
                }
            } else if (response.getErrorCode() == 2025) {
                // Although the response counts as failed, code 2025 broadcasts login success and
                // requests a sync; ThirdPartyLoginListener handles 2025 the same way.
                activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
                ActivityNavigator.requestSync(activity.activity);
            } else if (response.getErrorCode() == 1004) {
                activity.showPasswordMismatchDialog();
            } else if (response.getErrorCode() == 100004) {
                activity.showNotRegisteredDialog();
            } else {
                // Any other code shows a generic "登录失败" (login failed) dialog with the server's
                // error text.
                DialogUtils.showTitledDialog(activity.activity, "登录失败",
                        response.getError(), "确定", null);
            }
        }
        // Returns true for success and for every failure branch.
        return true;
    }
}
