/*
 * Serves as the cancel button handler of the dialog that asks whether to turn the gesture lock
 * off; its click handler does nothing.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CancelDialogListener implements BaseDialog.ButtonClickListener {


	private final CreateGesturePasswordActivity activity;

	CancelDialogListener(CreateGesturePasswordActivity context) {
		this.activity = context;
	}
	

	@Override
	public void onButtonClick(View view) {

	}
}
