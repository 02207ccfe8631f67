/*
 * Turns a picked date into text and hands it to the activity to save. The picker's month is
 * zero-based, so 1 is added. For example, monthOfYear 0 and dayOfMonth 5 give the parts 1 and 5,
 * joined by hyphens without zero padding.
 */
package com.sysadex.enterprise.ui.company;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RegisterInfoDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RegisterInfoActivity registerActivity;

    RegisterInfoDateSetListener(RegisterInfoActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        registerActivity.commitFoundDate(date);
    }
}
