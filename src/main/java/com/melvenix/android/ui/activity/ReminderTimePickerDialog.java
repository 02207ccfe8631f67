/*
 * A time picker dialog for reminders that overrides onStop with an empty body, so it adds no
 * behaviour when it stops. The activity reference is stored but not used by the code here.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;

class ReminderTimePickerDialog extends TimePickerDialog {

    final MobileSignReminderActivity reminderActivity;

    ReminderTimePickerDialog(MobileSignReminderActivity reminderActivity, Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        this.reminderActivity = reminderActivity;
    }

    @Override
    protected void onStop() {
        // Deliberately skips the default implementation.
    }

}
