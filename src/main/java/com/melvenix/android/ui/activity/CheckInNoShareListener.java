/*
 * Dialog button handler for declining to share a check-in record; it only reports the
 * signin_record_noshare event and starts nothing else.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class CheckInNoShareListener implements BaseDialog.ButtonClickListener {

	final MobileCheckInActivity activity;

	CheckInNoShareListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onButtonClick(View v) {
		//点击不分享统计
		EventReporter.reportEvent(activity, "signin_record_noshare");
	}
}
