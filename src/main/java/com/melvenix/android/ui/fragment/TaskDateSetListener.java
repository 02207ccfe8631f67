/*
 * Stores the picked date on CreateTaskFragment and then opens the time picker. fragment.isEnabled
 * is cleared here and set again by TaskTimeSetListener, so a repeated date callback cannot open a
 * second time picker.
 */
package com.melvenix.android.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TaskDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateTaskFragment fragment;

    TaskDateSetListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.year = year;
        // The month is kept zero-based, as the picker gives it.
        fragment.month = monthOfYear;
        fragment.dayOfMonth = dayOfMonth;
        if (fragment.isEnabled) {
            fragment.isEnabled = false;
            fragment.showTimePicker();
        }
    }

}
