/*
 * Leaves the reminder dialog for the home screen, marking the launch with a target type so home
 * can tell where it came from.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

class DialogOpenHomeClickListener implements DialogInterface.OnClickListener {

    final MobileSignReminderDialog dialog;

    DialogOpenHomeClickListener(MobileSignReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.reminderDialog.dismiss();
        // Home is started with NOTIFICATION_TARGET_TYPE set to "MS" before this screen finishes,
        // so the new screen is launched while the current one still exists.
        Intent intent = new Intent(dialog, HomeMainFragmentActivity.class);
        intent.putExtra("NOTIFICATION_TARGET_TYPE", "MS");
        dialog.startActivity(intent);
        dialog.finish();
    }

}
