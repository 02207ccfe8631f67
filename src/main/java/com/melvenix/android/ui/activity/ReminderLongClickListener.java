/*
 * Long press handler that puts the reminder list into edit mode, the same as
 * ReminderItemLongClickListener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ReminderLongClickListener implements View.OnLongClickListener {

    final MobileSignReminderActivity.ReminderAdapter adapter;

    ReminderLongClickListener(MobileSignReminderActivity.ReminderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // The press is consumed with true even when edit mode is already on, so a click never
        // follows it.
        if (!adapter.editMode) {
            adapter.reminderActivity.adapter.setEditMode(true);
            adapter.reminderActivity.notifyDataChanged();
        }
        return true;
    }

}
