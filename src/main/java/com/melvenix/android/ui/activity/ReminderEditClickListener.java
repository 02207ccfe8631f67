/*
 * Opens the repeat settings of one reminder from its list row.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignReminder;

class ReminderEditClickListener implements View.OnClickListener {

    final MobileSignReminderActivity.ReminderAdapter adapter;
    final SignReminder reminder;

    ReminderEditClickListener(MobileSignReminderActivity.ReminderAdapter adapter, SignReminder reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // Ignored while the list is in edit mode, so in that mode taps do not open settings.
        if (!adapter.editMode) {
            adapter.reminderActivity.openRepeatSettings(reminder);
        }
    }

}
