/*
 * Cancel handler that dismisses the dialog, re-enables the check-in button and cancels the
 * signRequestId request on the primary engine; unlike the location variants, it leaves locationOk
 * untouched.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class CheckInRetryCancelListener implements DialogInterface.OnCancelListener {

	final MobileCheckInActivity activity;

	CheckInRetryCancelListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.checkInButton.setEnabled(true);
		NetworkHub.getInstance().getPrimaryEngine()
				.cancelRequest(activity.signRequestId, true);
	}
}
