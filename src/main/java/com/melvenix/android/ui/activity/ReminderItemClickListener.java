/*
 * Opens the time picker to change the time of an existing reminder.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignReminder;

class ReminderItemClickListener implements View.OnClickListener {

    final MobileSignReminderActivity.ReminderAdapter adapter;
    final SignReminder reminder;

    ReminderItemClickListener(MobileSignReminderActivity.ReminderAdapter adapter, SignReminder reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // Only works outside edit mode; passing the reminder with false marks this as an edit
        // rather than a new reminder.
        if (!adapter.editMode) {
            adapter.reminderActivity.showTimePicker(reminder, false);
        }
    }

}
