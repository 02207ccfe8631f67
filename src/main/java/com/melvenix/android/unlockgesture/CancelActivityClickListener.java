/*
 * Click handler that closes the gesture-creation screen by finishing it, without asking for
 * confirmation.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class CancelActivityClickListener implements View.OnClickListener {
	final CreateGesturePasswordActivity activity;

	CancelActivityClickListener(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
