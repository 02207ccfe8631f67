/*
 * Closes the reminder dialog and then finishes the screen that hosts it.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DialogCloseClickListener implements DialogInterface.OnClickListener {

    final MobileSignReminderDialog dialog;

    DialogCloseClickListener(MobileSignReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before finish so it is not left showing on an activity that is
        // being destroyed.
        dialog.reminderDialog.dismiss();
        dialog.finish();
    }

}
