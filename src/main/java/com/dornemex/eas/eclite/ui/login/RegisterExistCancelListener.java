/*
 * Cancel button of the existing-account dialog: it only moves focus back to the phone number field
 * of the registering activity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class RegisterExistCancelListener implements BaseDialog.ButtonClickListener {
    final RegisterTaskCallback task;

    RegisterExistCancelListener(RegisterTaskCallback task) {
        this.task = task;
    }

    public void onButtonClick(final View view) {
        task.activity.phoneNumberEdit.requestFocus();
    }
}
