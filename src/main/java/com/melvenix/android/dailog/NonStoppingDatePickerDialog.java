/*
 * Date picker dialog whose onStop override does nothing and skips the superclass call, so none of
 * DatePickerDialog's own stop handling runs.
 */
package com.melvenix.android.dailog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * onStop 时不做任何处理的日期选择对话框
 */
public class NonStoppingDatePickerDialog extends DatePickerDialog {

	public NonStoppingDatePickerDialog(Context context, OnDateSetListener onDateSetListener,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, onDateSetListener, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {

	}
}
