/*
 * Cancel handler that dismisses the dialog, re-enables the check-in button and cancels the
 * signRequestId request on the primary engine, leaving locationOk as it was.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class CheckInSimpleCancelListener implements DialogInterface.OnCancelListener {

	final MobileCheckInActivity activity;

	CheckInSimpleCancelListener(MobileCheckInActivity act) {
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
