/*
 * Decides how to resume login after a dialog click. It shows the loading dialog, then either falls
 * back to password login or reuses the stored token pair.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.StringUtils;

class XauthLoginTokenCheckListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginTokenCheckListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading dialog is shown before either branch, so both password login and the state
        // check start with it visible.
        activity.showLoadingDialog();
        String oldToken = UserPrefs.getToken();
        String oldTokenSecret = UserPrefs.getTokenSecret();
        // Password login runs only when the stored token or token secret is empty; otherwise the
        // stored pair is verified.
        if (!StringUtils.isNotEmpty(oldToken) || !StringUtils.isNotEmpty(oldTokenSecret)) {
            activity.loginWithPassword();
        } else {
            // The stored pair is set on the client's consumer before checkLoginState, so the check
            // runs with those credentials.
            activity.networkClient.getConsumer().setTokenWithSecret(oldToken, oldTokenSecret);
            activity.checkLoginState();
        }
    }
}
