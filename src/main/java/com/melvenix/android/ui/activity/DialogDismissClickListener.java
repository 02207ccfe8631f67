/*
 * Dismisses the reminder dialog and finishes its host screen; it does the same two steps as the
 * close listener.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final MobileSignReminderDialog dialog;

    DialogDismissClickListener(MobileSignReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.reminderDialog.dismiss();
        dialog.finish();
    }

}
