package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Opens the attendance type choice (in-office or field).
 */
class TakePictureActionListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    TakePictureActionListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTypeDialog();
    }
}
