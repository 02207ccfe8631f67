/*
 * When the locating dialog is cancelled, dismisses it, stops the running location request through
 * cancelLocate and re-enables the confirm button so the user can try again.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class LocateCancelListener implements DialogInterface.OnCancelListener {

	final SelectLocationActivity activity;

	LocateCancelListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.cancelLocate();
		activity.confirmButton.setEnabled(true);
	}

}
