/*
 * Handles the server reply to a position-correction request from the sign-in location screen. Only
 * a successful reply whose data has correct true and outwork 1 goes on to request an address for
 * the returned coordinates. Every other outcome closes the progress dialog, re-enables the confirm
 * button and falls back to the activity's selected location. Nothing runs once the activity is
 * finishing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;

import org.json.JSONObject;

class CorrectPositionCallback implements NetworkCallback<FormRequest> {

	final SelectLocationActivity activity;

	CorrectPositionCallback(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, FormRequest response) {
		// Skipped while the activity is finishing, so the views of a closing screen are never
		// touched.
		if (!AppUtils.isActivityFinishing(activity)) {
			JSONObject jsonObject = response.jsonObject;
			if (jsonObject != null
					&& jsonObject.optBoolean("success",
							false)) {
				JSONObject data = jsonObject
						.optJSONObject("data");
				if (data != null && data.optBoolean("correct", false)) {
					double lng = data.optDouble("lng");
					double lat = data.optDouble("lat");
					// optInt gives 0 when the key is absent, which takes the non-outwork branch.
					int outwork = data.optInt("outwork");
					if (outwork == 1) {
						// outwork = 1表示外勤，外勤矫正正确则进行地址请求
						activity.requestAddressByCoords(lat, lng, lat, lng, "",
								activity.ssid, activity.bssid, "manual");
						EventReporter.reportEvent(activity,"signcorrectpositionok");
					} else {
						// The position is correct but not outwork: the returned coordinates are
						// ignored and the previously selected location is used instead.
						if (activity.mProgressDialog != null
								&& activity.mProgressDialog.isShowing()) {
							activity.mProgressDialog.dismiss();
						}
						activity.confirmButton.setEnabled(true);
						activity.onLocationSelected(activity.selectedLocation);
						EventReporter.reportEvent(activity,"signcorrectpositionfail");
					}
				} else {
					// Missing data or correct false gets the same fallback, with no event
					// reported.
					if (activity.mProgressDialog != null
							&& activity.mProgressDialog.isShowing()) {
						activity.mProgressDialog.dismiss();
					}
					activity.confirmButton.setEnabled(true);
					activity.onLocationSelected(activity.selectedLocation);
				}
			} else {
				if (activity.mProgressDialog != null
						&& activity.mProgressDialog.isShowing()) {
					activity.mProgressDialog.dismiss();
				}
				activity.confirmButton.setEnabled(true);
				activity.onLocationSelected(activity.selectedLocation);
			}
		}
	}

	@Override
	public void onFail(int requestCode, FormRequest response, AbsException e) {
		if (!AppUtils.isActivityFinishing(activity)) {
			// A status code of -998 leaves the dialog and the button as they are. Any other
			// failure falls back to the selected location.
			if (e.getStatusCode() != -998) {
				if (activity.mProgressDialog != null
						&& activity.mProgressDialog.isShowing()) {
					activity.mProgressDialog.dismiss();
				}
				activity.confirmButton.setEnabled(true);
				activity.onLocationSelected(activity.selectedLocation);
			}
		}
	}
}
