/*
 * Dialog button listener whose only click action is hiding the soft keyboard for the unlock
 * activity; it changes no lock state or pattern.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;

class LogoutDialogListener implements BaseDialog.ButtonClickListener {

    final UnlockGesturePasswordActivity activity;

    LogoutDialogListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        AppUtils.hideKeyboard(this.activity);
    }
}
