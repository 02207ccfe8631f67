/*
 * Tap handler for LoginEmailForgetActivity whose only action is asking the activity to refresh its
 * captcha.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class EmailForgetClickListener implements View.OnClickListener {
    final LoginEmailForgetActivity activity;

    EmailForgetClickListener(LoginEmailForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCaptcha();
    }
}
