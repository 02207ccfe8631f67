/*
 * Click handler that asks the gesture-creation screen to show its dialog confirming removal of the
 * gesture password.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class CancelPasswordClickListener implements View.OnClickListener {
	final CreateGesturePasswordActivity activity;

	CancelPasswordClickListener(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmCancel();
	}
}
