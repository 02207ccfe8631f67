/*
 * When its dialog is dismissed, it cancels the activity's pending request on the primary network
 * engine, stops the portrait border animation and resets the login button's label, returning the
 * screen to its idle state.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class AnimationDismissListener implements DialogInterface.OnDismissListener {
    final XauthLoginActivity activity;

    AnimationDismissListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        NetworkHub.getInstance().getPrimaryEngine().cancelRequest(activity.requestId, true);
        activity.portraitBorderView.clearAnimation();
        activity.loginButton.setText("登录");
    }
}
