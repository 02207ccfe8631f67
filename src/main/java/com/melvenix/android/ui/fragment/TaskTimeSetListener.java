/*
 * Second step of the due-date picker. It stores the time, formats the full date into
 * needFinishDate and the visible text, and sets isEnabled again so the next date pick can reopen
 * the time picker.
 */
package com.melvenix.android.ui.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TaskTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CreateTaskFragment fragment;

    TaskTimeSetListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        fragment.hour = hourOfDay;
        fragment.minute = minute;
        // Adding 1 turns the zero-based month into a calendar month, so January (0) becomes 1.
        fragment.needFinishDate = fragment.buildDateString(fragment.year, fragment.month + 1, fragment.dayOfMonth, fragment.hour, minute);
        fragment.finishDateText.setText(fragment.needFinishDate);
        fragment.isEnabled = true;
    }
}
