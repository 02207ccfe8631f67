/*
 * Dialog button listener for LoginEmailForgetActivity; its onButtonClick takes no action.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmailForgetDialogListener implements BaseDialog.ButtonClickListener {
    final LoginEmailForgetActivity activity;

    EmailForgetDialogListener(LoginEmailForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
    }
}
