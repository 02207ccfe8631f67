/*
 * Dialog button handler with an empty click body, so pressing the button starts no action in the
 * activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckInEmptyDialogListener implements BaseDialog.ButtonClickListener {

	final MobileCheckInActivity activity;

	CheckInEmptyDialogListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onButtonClick(View v) {
	}
}
