/*
 * Handles message code 37 by animating the layout_checkin view of the list's first visible child.
 * It passes itself to the animation listener so the animation's end can reach the activity; other
 * codes are ignored.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sysadex.enterprise.R;

class CheckInHandler extends Handler {

	final MobileCheckInActivity activity;

	CheckInHandler(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 37:
			// 列表首项的签到动画
			activity.checkInAdapter
			.startItemAnimation(activity.mListView.getChildAt(0).findViewById(
					R.id.layout_checkin),
					0,
					new CheckInAnimationListener(this));
			break;
		}
	}
}
