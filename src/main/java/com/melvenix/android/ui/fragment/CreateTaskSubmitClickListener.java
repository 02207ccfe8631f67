/*
 * Handles a click by opening the create-task fragment's date picker; the clicked view is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskSubmitClickListener
implements View.OnClickListener {
	
	final CreateTaskFragment createTaskFragment;

	CreateTaskSubmitClickListener(CreateTaskFragment fragment) {
		createTaskFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		createTaskFragment.showDatePicker();
	}
}
