/*
 * Dialog button listener that opens the permission settings screen through
 * CommonUtils.openPermissionSettings, using the check-in activity as the context.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.CommonUtils;

class PhotoDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckInActivity activity;

    PhotoDialogListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onButtonClick(View v) {
        CommonUtils.openPermissionSettings(this.activity);
    }
}
