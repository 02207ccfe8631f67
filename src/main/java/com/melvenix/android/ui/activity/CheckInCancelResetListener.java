/*
 * Cancel handler that closes the dialog, clears locatingState and locationOk, stops location
 * listening and re-enables the check-in button so the user can try again.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CheckInCancelResetListener implements DialogInterface.OnCancelListener {

	final MobileCheckInActivity activity;

	CheckInCancelResetListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.locatingState = 0;
		activity.locationOk = false;
		activity.stopLocationListen();
		activity.checkInButton.setEnabled(true);
	}
}
