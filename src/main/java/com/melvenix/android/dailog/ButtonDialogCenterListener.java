/*
 * Center button click handler: dismisses the dialog first, then calls the dialog's centerListener
 * if one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * ButtonDialog的center Button监听器
 * 
 */
class ButtonDialogCenterListener implements View.OnClickListener {

	final ButtonDialog dialog;

	ButtonDialogCenterListener(ButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.centerListener != null) {
			dialog.centerListener.onButtonClick(v);
		}
	}
}
