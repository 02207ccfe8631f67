/*
 * Starts a login only from the submit button; clicks from any other view are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.sysadex.enterprise.R;

/**
 * 登录点击监听器
 */
class LoginClickListener implements View.OnClickListener {

    final ECLoginActivity activity;

    LoginClickListener(ECLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginSubmitBtn) {
            // When input has changed, login flags are reset before attemptLogin, so the attempt
            // does not reuse flags from the earlier input.
            if (activity.isInputChanged()) {
                activity.resetLoginFlags();
            }
            activity.attemptLogin();
        }
    }
}
