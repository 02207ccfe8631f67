/*
 * Opens the environment dialog only when KeyboardUtils.isRepeatedClick, called with 5 and 1000,
 * reports repeated taps on this view; other taps are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.KeyboardUtils;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginReqBaseFrameActivity activity;

    LoginButtonClickListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(KeyboardUtils.isRepeatedClick(v, 5, 1000)){
            activity.showEnvironmentDialog();
        }
    }

}
