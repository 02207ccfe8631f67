/*
 * Callback for the re-locate step of position correction. A new fix becomes both the selected and
 * the current location and starts a fresh address-list request. A failure closes the progress
 * dialog, re-enables the confirm button and suggests photo sign-in in a toast. Both outcomes stop
 * locating first and report an ok or a fail event.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.Callback;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtil;

class RelocateListener implements Callback {

	final SelectLocationActivity activity;

	RelocateListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(LocationData location) {
		if (!AppUtils.isActivityFinishing(activity)) {
			activity.cancelLocate();
			
			this.activity.selectedLocation = location;
			activity.currentLocation = activity.selectedLocation;
			activity.requestAddressList();
			
			EventReporter.reportEvent(activity,"signcorrectpositionlocationok");
		}
	}

	@Override
	public void onFailed(int errorCode, String message) {
		if (!AppUtils.isActivityFinishing(activity)) {
			if (activity.mProgressDialog != null
					&& activity.mProgressDialog.isShowing()) {
				activity.mProgressDialog.dismiss();
			}
			activity.cancelLocate();
			activity.confirmButton.setEnabled(true);
			ToastUtil.showToast(activity, "重新定位失败，试试拍照签到");
			
			EventReporter.reportEvent(activity,"signcorrectpositionlocationfail");
		}
	}
}
