/*
 * Dialog button handler that closes the dialog for any button and changes nothing in the
 * PushSettingActivity it holds.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PushSettingActivity activity;

    DismissDialogListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
