/*
 * Setup-screen dialog button listener whose click is ignored. The stored activity reference is
 * never read.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class SetupNoopDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckInSetupActivity activity;

    SetupNoopDialogListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onButtonClick(View v) {
    }
}
