/*
 * Click listener that sends every click straight to the activity's showCancelGestureDialog and
 * keeps no state of its own.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final UnlockGesturePasswordActivity activity;

    ForgotPasswordClickListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelGestureDialog();
    }
}
