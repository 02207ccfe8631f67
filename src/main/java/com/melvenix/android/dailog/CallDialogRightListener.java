/*
 * Right button click handler: stops ringtone and vibration, dismisses, then calls rightListener if
 * the dialog has one.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * CallDialog的Right Button监听器
 * 
 */
class CallDialogRightListener implements View.OnClickListener {

	final CallDialog dialog;

	CallDialogRightListener(CallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.stopPlayback();

		dialog.dismiss();

		if (dialog.rightListener != null) {
			dialog.rightListener.onButtonClick(v);
		}
	}
}
