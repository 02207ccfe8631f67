/*
 * Dialog button handler that asks the activity to share the check-in record and then reports the
 * signin_record_sharewx event, always after the share call.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class CheckInShareWxListener implements BaseDialog.ButtonClickListener {

	final MobileCheckInActivity activity;

	CheckInShareWxListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onButtonClick(View v) {
		activity.shareCheckIn();
		//签到记录微信分享
		EventReporter.reportEvent(activity, "signin_record_sharewx");
	}
}
