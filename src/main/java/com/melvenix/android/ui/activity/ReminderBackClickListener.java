/*
 * Back press on the reminder list: it first leaves edit mode, and only a second press closes the
 * screen.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ReminderBackClickListener implements View.OnClickListener {

    final MobileSignReminderActivity reminderActivity;

    ReminderBackClickListener(MobileSignReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public void onClick(View view) {
        // In edit mode the list is switched out of edit mode and refreshed; otherwise the activity
        // finishes.
        if (reminderActivity.adapter.editMode) {
            reminderActivity.adapter.setEditMode(false);
            reminderActivity.notifyDataChanged();
        } else {
            reminderActivity.finish();
        }
    }

}
