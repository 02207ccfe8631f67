/*
 * Routes a tap on the login screen's back control to the login activity's back() method.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
