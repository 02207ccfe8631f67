/*
 * Left button click handler: dismisses the dialog first, then calls the dialog's leftListener if
 * one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * ButtonDialog的left Button监听器
 * 
 */
class ButtonDialogLeftListener implements View.OnClickListener {

	final ButtonDialog dialog;

	ButtonDialogLeftListener(ButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.leftListener != null) {
			dialog.leftListener.onButtonClick(v);
		}
	}
}
