/*
 * Keeps the create-task screen's bottom button row and the smile button icon in step with the
 * expression panel's keyboard and panel callbacks.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.view.ExpressionPanel2;
import com.sysadex.enterprise.R;

class CreateTaskKeyboardListener
implements ExpressionPanel2.ExpressionPanelListener {
	
	final CreateTaskFragment createTaskFragment;

	CreateTaskKeyboardListener(CreateTaskFragment fragment) {
		createTaskFragment = fragment;
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean keyboardShown) {
		// The bottom button layout is visible only while the keyboard is shown.
		createTaskFragment.findViewById(R.id.task_new_act_bottom_btnlayout).setVisibility(
				keyboardShown ? View.VISIBLE : View.GONE);
		// Hiding the keyboard always resets the icon to the face image.
		if (!keyboardShown) {
			createTaskFragment.smileButton.setImageResource(R.drawable.status_btn_face_normal);
		}
	}

	@Override
	public void onChange(boolean selfShown) {
		// The icon shows the keyboard image while the panel is shown, and the face image
		// otherwise.
		createTaskFragment.smileButton.setImageResource(selfShown ? R.drawable.status_btn_keyboard_normal
				: R.drawable.status_btn_face_normal);
	}
}
