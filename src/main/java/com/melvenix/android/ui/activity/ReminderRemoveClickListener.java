/*
 * Remove button on a reminder row: it asks for confirmation instead of deleting at once.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignReminder;

class ReminderRemoveClickListener implements View.OnClickListener {

    final MobileSignReminderActivity.ReminderAdapter adapter;
    final SignReminder reminder;

    ReminderRemoveClickListener(MobileSignReminderActivity.ReminderAdapter adapter, SignReminder reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // No edit mode check is made here, so this path depends on when the row shows the button.
        adapter.reminderActivity.confirmDelete(reminder);
    }

}
