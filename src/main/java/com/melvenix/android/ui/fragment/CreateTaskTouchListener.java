/*
 * Hides the soft keyboard on each touch of the view, then lets the view process the event itself.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class CreateTaskTouchListener
implements View.OnTouchListener {
	
	final CreateTaskFragment createTaskFragment;

	CreateTaskTouchListener(CreateTaskFragment fragment) {
		createTaskFragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(createTaskFragment);
		// Returning the view's own result keeps its normal touch handling working.
		return v.onTouchEvent(event);
	}
}
