/*
 * Confirm button of the location screen, working in two steps tracked by startPage. The first
 * press moves to step 2, relabels the button for photo sign-in and re-locates. A later press calls
 * loadCurrent. Either way the button stays disabled until a callback re-enables it.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class SignButtonClickListener implements View.OnClickListener {

	final SelectLocationActivity activity;

	SignButtonClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmButton.setEnabled(false);
		if (activity.startPage == 1) {
			activity.startPage = 2;
			activity.confirmButton.setText("找不到我的位置,使用拍照签到");
			activity.relocate();
			EventReporter.reportEvent(activity,"signcorrectposition");
		} else if (activity.startPage == 2) {
			activity.loadCurrent();
			EventReporter.reportEvent(activity,"signselectpic");
		}

	}

}
