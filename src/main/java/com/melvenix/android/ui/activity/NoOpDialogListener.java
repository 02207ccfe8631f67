/*
 * Dialog button listener for the check-point management screen that does nothing when clicked; the
 * stored activity is never read.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoOpDialogListener implements BaseDialog.ButtonClickListener {
    final MobileCheckPointManagmentActivity activity;

    NoOpDialogListener(MobileCheckPointManagmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
    }
}
