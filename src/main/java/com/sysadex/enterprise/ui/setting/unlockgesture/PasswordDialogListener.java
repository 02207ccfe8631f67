/*
 * Dialog button listener that holds a password string from construction and passes it to the
 * activity's validatePhoneAndSend on each click.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class PasswordDialogListener implements BaseDialog.ButtonClickListener {
    final UnlockGesturePasswordActivity activity;
    final String password;

    PasswordDialogListener(UnlockGesturePasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onButtonClick(View view) {
        activity.validatePhoneAndSend(password);
    }
}
