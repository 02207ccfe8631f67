/*
 * When images are ready, queues message 37 so the handler animates the first list item, then
 * resets adapter item 0 with null.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.adapter.ImageGridAdapter;

class CheckInRefreshListener implements ImageGridAdapter.ImageLoadListener {

	final MobileCheckInActivity activity;

	CheckInRefreshListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onImageReady() {
		activity.mHandler.obtainMessage(
				37).sendToTarget();
		activity.checkInAdapter.resetItem(0, null);
	}
}
