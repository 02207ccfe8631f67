/*
 * Platform dialog button listener that only dismisses the clicked dialog; the stored check-in
 * setup activity is not read.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    DismissDialogListener(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
