/*
 * Receives the result of a location request started by the location screen, and both outcomes
 * first stop locating. A fix is stored as the current location and passed to onLocationSelected. A
 * failure only stops locating. Nothing runs once the activity is finishing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.Callback;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.util.AppUtils;

class LocateResultListener implements Callback {

	final SelectLocationActivity activity;

	LocateResultListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(LocationData location) {
		if (!AppUtils.isActivityFinishing(activity)) {
			activity.cancelLocate();
			
			activity.currentLocation = location;
			activity.onLocationSelected(location);
		}
	}

	@Override
	public void onFailed(int errorCode, String message) {
		if (!AppUtils.isActivityFinishing(activity)) {
			activity.cancelLocate();
		}
	}
}
