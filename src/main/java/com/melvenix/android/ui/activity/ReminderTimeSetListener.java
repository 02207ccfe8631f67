/*
 * Applies the time chosen in the picker, either to a new reminder or to an existing one.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.melvenix.android.domain.SignReminder;
import com.melvenix.android.util.DeviceUtils;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final MobileSignReminderActivity reminderActivity;
    final boolean enableRemind;
    final SignReminder reminder;

    ReminderTimeSetListener(MobileSignReminderActivity reminderActivity, boolean enableRemind, SignReminder reminder) {
        this.reminderActivity = reminderActivity;
        this.enableRemind = enableRemind;
        this.reminder = reminder;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The hour and minute are formatted by the activity, so the stored time matches the form
        // that the list comparator parses.
        String selectedTime = reminderActivity.formatTime(hourOfDay, minute);
        // When the flag is true, a new reminder with its switch on and a fresh id is built and
        // passed to the repeat settings; it is not saved at this point.
        if (enableRemind) {
            SignReminder reminderToAdd = new SignReminder();
            reminderToAdd.setRemind(true);
            reminderToAdd.setRemindTime(selectedTime);
            reminderToAdd.setId(DeviceUtils.getUuid());
            reminderActivity.openRepeatSettings(reminderToAdd);
        } else {
            // When the flag is false, the existing reminder gets the new time, is switched on and
            // saved, and the list is refreshed; with no reminder, nothing happens.
            if (reminder != null) {
                reminder.setRemindTime(selectedTime);
                reminder.setRemind(true);
                reminderActivity.signRemindDao.saveReminder(reminder);
                reminderActivity.notifyDataChanged();
            }
        }
    }

}
