/*
 * Submits the password change only when the activity's own input validation passes; otherwise the
 * click does nothing here.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

/**
 * 修改密码点击监听器
 */
class ChangePwdClickListener implements View.OnClickListener {

    final ECEditPwdActivity activity;

    ChangePwdClickListener(ECEditPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.submitPasswordChange();
        }
    }
}
