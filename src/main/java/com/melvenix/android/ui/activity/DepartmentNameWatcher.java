package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The save button is usable only while the department name holds more than blanks.
 */
class DepartmentNameWatcher implements TextWatcher {
	final OrgDepartmentEditActivity activity;

	DepartmentNameWatcher(OrgDepartmentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.getTitleBar().setRightBtnEnable(!TextUtils.isEmpty(s.toString().trim()));
	}
}
