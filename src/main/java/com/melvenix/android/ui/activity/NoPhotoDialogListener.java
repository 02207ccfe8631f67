/*
 * Button listener that reports "signin_nol_photo" and turns off the sign know dialog setting. As a
 * result, later location failures in LocationUpdateListener go to onLocationFailed instead of
 * showLocationError.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class NoPhotoDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckInActivity activity;

    NoPhotoDialogListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(this.activity, "signin_nol_photo");
        AppSettings.setSignKnowDialog(false);
    }
}
