package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the check-in settings from the hint screen's title bar.
 */
class CheckInSetupClickListener2 implements View.OnClickListener {
	final MobileSignUsingHintActivity activity;

	CheckInSetupClickListener2(MobileSignUsingHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MobileCheckInSetupActivity.class);
		activity.startActivity(intent);
	}
}
