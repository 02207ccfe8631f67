/*
 * Left button click handler: stops ringtone and vibration, dismisses, then calls leftListener if
 * the dialog has one.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * CallDialog的left Button监听器
 * 
 */
class CallDialogLeftListener implements View.OnClickListener {

	final CallDialog dialog;

	CallDialogLeftListener(CallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.stopPlayback();

		dialog.dismiss();

		if (dialog.leftListener != null) {
			dialog.leftListener.onButtonClick(v);
		}
	}
}
