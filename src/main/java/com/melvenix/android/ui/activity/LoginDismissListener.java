/*
 * On dialog dismissal, it cancels the in-flight request by the activity's requestId with the
 * primary engine, clears the portrait border's animation and puts the login button's label back.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final XauthLoginActivity activity;

    LoginDismissListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        NetworkHub.getInstance().getPrimaryEngine().cancelRequest(activity.requestId, true);
        activity.portraitBorderView.clearAnimation();
        activity.loginButton.setText("登录");
    }
}
