/*
 * Dialog button handler that loads share data for the attend set of the activity's pending sign
 * record, and does nothing when no record is pending.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckInAttendSetDialogListener implements BaseDialog.ButtonClickListener {

	final MobileCheckInActivity activity;

	CheckInAttendSetDialogListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onButtonClick(View v) {
		if (activity.pendingSign != null) {
			activity.loadShareData(activity.pendingSign.attendSetId);
		}
	}
}
