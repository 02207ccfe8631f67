/*
 * Starts adding a reminder from a button by opening the time picker with no reminder and the flag
 * set to true.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ReminderAddButtonListener implements View.OnClickListener {

    final MobileSignReminderActivity reminderActivity;

    ReminderAddButtonListener(MobileSignReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public void onClick(View v) {
        reminderActivity.showTimePicker(null, true);
    }

}
