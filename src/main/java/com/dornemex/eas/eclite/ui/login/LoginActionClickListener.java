/*
 * Hidden trigger for the environment dialog. It opens only when KeyboardUtils.isRepeatedClick,
 * called with 5 and 1000, reports a repeated-tap pattern on the view; an ordinary single tap does
 * nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.KeyboardUtils;

class LoginActionClickListener implements View.OnClickListener {
    final LoginReqBaseFrameActivity activity;

    LoginActionClickListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(KeyboardUtils.isRepeatedClick(v, 5, 1000)){
            activity.showEnvironmentDialog();
        }
    }
}
