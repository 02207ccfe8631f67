/*
 * Dialog button listener that makes the check-in setup activity call submitLocation again when its
 * button is clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckInRefreshClick implements BaseDialog.ButtonClickListener {
    final MobileCheckInSetupActivity activity;

    CheckInRefreshClick(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        this.activity.submitLocation();
    }
}
