/*
 * Forwards every click, whatever view was clicked, to the create-task fragment's selectScope.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskSecondClickListener
implements View.OnClickListener {
	
	final CreateTaskFragment createTaskFragment;

	CreateTaskSecondClickListener(CreateTaskFragment fragment) {
		createTaskFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A click opens the scope picker.
		createTaskFragment.selectScope();
	}
}
