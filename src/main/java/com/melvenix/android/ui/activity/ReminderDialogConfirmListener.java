package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "前往" while the app is in the background, locked or already on top: goes straight to the
 * check-in screen, then finishes this dialog activity.
 */
class ReminderDialogConfirmListener implements DialogInterface.OnClickListener {
    final MobileSignReminderDialog dialog;

    ReminderDialogConfirmListener(MobileSignReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.reminderDialog.dismiss();
        Intent intent = new Intent(dialog, MobileCheckInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.startActivity(intent);
        dialog.finish();
    }
}
