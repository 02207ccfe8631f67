/*
 * Keeps each reminder's on/off flag in step with its switch.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.domain.SignReminder;

class ReminderSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MobileSignReminderActivity.ReminderAdapter adapter;
    final SignReminder reminder;

    ReminderSwitchCheckedListener(MobileSignReminderActivity.ReminderAdapter adapter, SignReminder reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle saves the reminder straight away, so there is no separate save step;
        // setting the switch in code also saves it.
        reminder.setRemind(isChecked);
        adapter.reminderActivity.saveReminder(reminder);
    }

}
