package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Closes the attendance type dialog without a change.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MobileSignTakePictureActivity activity;

    DismissDialogListener2(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
