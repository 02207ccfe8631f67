/*
 * Handles the server reply after a location is submitted for signing. A reply parsed into a
 * SignRecord with status 1 finishes the activity with that record. Any other status passes the
 * record's coordinates back into onLocationSelected. A WeiboException falls back to the selected
 * location. Every success path first closes the progress dialog and re-enables the confirm button.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;

import org.json.JSONObject;

class LocationSearchCallback implements NetworkCallback<FormRequest> {

	final SelectLocationActivity activity;

	LocationSearchCallback(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, FormRequest response) {
		if (!AppUtils.isActivityFinishing(activity)) {
			if (activity.mProgressDialog != null
					&& activity.mProgressDialog.isShowing()) {
				activity.mProgressDialog.dismiss();
			}
			activity.confirmButton.setEnabled(true);
			JSONObject jsonObject = response.jsonObject;
			try {

				// A WeiboException thrown anywhere in this block skips the rest of it and selects
				// the activity's selected location instead.
				SignRecord signRecord = new SignRecord(jsonObject);
				if (signRecord != null) {
					if (signRecord.status == 1) {
						activity.finishWithResult(signRecord, false, null);
					} else {
						// Only the record's longitude and latitude are kept. They go into a fresh
						// LocationData that is run through selection again.
						LocationData locationData = new LocationData();
						locationData.setLongitude(signRecord.getLongitude());
						locationData.setLatitude(signRecord.getLatitude());
						activity.onLocationSelected(locationData);
					}
				}
			} catch (WeiboException e) {
				activity.onLocationSelected(activity.selectedLocation);
			}
		}
	}

	@Override
	public void onFail(int requestCode, FormRequest response, AbsException e) {
		if (!AppUtils.isActivityFinishing(activity)) {
			// -998 failures are left as they are. Any other failure falls back to the selected
			// location.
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
