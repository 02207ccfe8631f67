/*
 * Dialog button listener whose click does nothing. It holds the check-in activity but never reads
 * it, so pressing the button has no effect from this class.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoopDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckInActivity activity;

    NoopDialogListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onButtonClick(View v) {
    }
}
