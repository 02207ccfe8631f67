/*
 * Confirm-button listener on the setup screen. A click calls disableWifiSignIn, so Wi-Fi sign-in
 * is turned off only after the user confirms.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class SetupConfirmDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckInSetupActivity activity;

    SetupConfirmDialogListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onButtonClick(View v) {
        this.activity.disableWifiSignIn();
    }
}
