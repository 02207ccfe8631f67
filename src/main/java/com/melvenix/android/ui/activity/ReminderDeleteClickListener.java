/*
 * Confirm button of the delete dialog, holding the reminder that was chosen when the dialog was
 * built.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.domain.SignReminder;

class ReminderDeleteClickListener implements BaseDialog.ButtonClickListener {

    final MobileSignReminderActivity reminderActivity;
    final SignReminder reminder;

    ReminderDeleteClickListener(MobileSignReminderActivity reminderActivity, SignReminder reminder) {
        this.reminderActivity = reminderActivity;
        this.reminder = reminder;
    }

    @Override
    public void onButtonClick(View baseDialog) {
        // The reminder removed is the one captured at construction, not one read at click time.
        reminderActivity.deleteReminder(reminder);
    }

}
