package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the hint screen for the check-in screen.
 */
class CheckInClickListener implements View.OnClickListener {
	final MobileSignUsingHintActivity activity;

	CheckInClickListener(MobileSignUsingHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MobileCheckInActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
