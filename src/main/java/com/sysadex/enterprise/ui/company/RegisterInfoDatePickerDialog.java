/*
 * A date picker dialog for the registration info screen whose onStop has an empty body, so
 * stopping the dialog runs none of the base class's stop code.
 */
package com.sysadex.enterprise.ui.company;

import android.app.DatePickerDialog;
import android.content.Context;

class RegisterInfoDatePickerDialog extends DatePickerDialog {

    final RegisterInfoActivity registerActivity;

    RegisterInfoDatePickerDialog(RegisterInfoActivity registerActivity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.registerActivity = registerActivity;
    }

    @Override
    protected void onStop() {
    }
}
