/*
 * Cancel handler that dismisses the dialog, re-enables the check-in button, clears locationOk and
 * cancels the request whose id is the activity's signRequestId on the primary network engine.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class CheckInDismissCancelListener implements DialogInterface.OnCancelListener {

	final MobileCheckInActivity activity;

	CheckInDismissCancelListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.checkInButton.setEnabled(true);
		activity.locationOk = false;
		NetworkHub.getInstance().getPrimaryEngine()
				.cancelRequest(activity.signRequestId, true);
	}
}
