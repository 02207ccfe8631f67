/*
 * Click handler that clears the right-button new flag both in AppSettings and on the activity's
 * title bar, then starts MobileCheckInSetupActivity with an explicit intent.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.config2.AppSettings;

class CheckInSetupClickListener implements View.OnClickListener {

	final MobileCheckInActivity activity;

	CheckInSetupClickListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		AppSettings
				.setSignRightBtnNew(false);
		activity.getTitleBar()
				.setRightBtnNew(false);
		Intent intent = new Intent();
		intent.setClass(activity, MobileCheckInSetupActivity.class);
		activity.startActivity(intent);
	}
}
