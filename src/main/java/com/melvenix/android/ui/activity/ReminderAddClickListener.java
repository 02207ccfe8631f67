/*
 * Opens the time picker for a new reminder with no existing reminder and the flag set to true,
 * like ReminderAddButtonListener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ReminderAddClickListener implements View.OnClickListener {

    final MobileSignReminderActivity reminderActivity;

    ReminderAddClickListener(MobileSignReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public void onClick(View view) {
        reminderActivity.showTimePicker(null, true);
    }

}
