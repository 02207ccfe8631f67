/*
 * Ends the login flow: both outcomes close the loading and progress dialogs if they are showing.
 * Success marks AppSettings with setUpTo30Failed first, while failure resets it through
 * initUpTo30Failed.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.RegisterFlowUtil;

class LoginResultCallback implements RegisterFlowUtil.LoginListener {
    final XauthLoginActivity activity;

    LoginResultCallback(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AbsException exception) {
        // Each dialog is checked for null and for being shown, so either may be absent or already
        // closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        AppSettings.initUpTo30Failed();
        // The error reaches the activity's handler only after both dialogs are closed.
        activity.handleLoginError(exception);
    }

    @Override
    public void onSuccess(User user) {
        AppSettings.setUpTo30Failed();
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }
}
