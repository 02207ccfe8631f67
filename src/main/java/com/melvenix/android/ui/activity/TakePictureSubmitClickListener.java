package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * The title bar's confirm button does what the commit button does.
 */
class TakePictureSubmitClickListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    TakePictureSubmitClickListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new TakePictureSubmitButtonListener(activity).onClick(v);
    }
}
