/*
 * Right button click handler: dismisses the dialog first, then calls the dialog's rightListener if
 * one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * ButtonDialog的Right Button监听器
 * 
 */
class ButtonDialogRightListener implements View.OnClickListener {

	final ButtonDialog dialog;

	ButtonDialogRightListener(ButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.rightListener != null) {
			dialog.rightListener.onButtonClick(v);
		}
	}
}
