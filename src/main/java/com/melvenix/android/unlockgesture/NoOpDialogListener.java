/*
 * Dialog button handler with an empty body, used for the cancel button of the dialog for removing
 * the password.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoOpDialogListener implements BaseDialog.ButtonClickListener {
	final CreateGesturePasswordActivity activity;

	NoOpDialogListener(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(View v) {
	}
}
