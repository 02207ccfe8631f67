/*
 * Handles the version-check response. It parses the reply into an ApiResponse of UpdateInfo,
 * stores newer-version details in preferences and reports the outcome to the callback.
 */
package com.sysadex.enterprise.update;

import com.sysadex.enterprise.common.util.DeviceInfo;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.order.UpdateInfo;

import org.json.JSONObject;

final class UpdateCheckResponseListener implements HttpUtils.SuccessListener {
	final UpdateChecker.UpdateCallback callback;

	UpdateCheckResponseListener(UpdateChecker.UpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		ApiResponse apiResponse = ApiResponse.fromJson(jsonObject.toString(), UpdateInfo.class);
		if (apiResponse.getCode() == 200) {
			UpdateInfo info = (UpdateInfo) apiResponse.getData();
			int localVersionCode = DeviceInfo.getVersionCode();
			// Only a strictly higher server code counts: server 12 against installed 11 stores the
			// details and reports an update, while 11 against 11 reports none. The download URL is
			// stored as the base URL plus the returned path.
			if (info.getCode() > localVersionCode) {
				AppPreferences.setNew(true);
				AppPreferences.setLatestVersionCode(info.getCode());
				AppPreferences.setLatestVersionName(info.getVersion());
				AppPreferences.setLatestVersionDesc(info.getDescription());
				AppPreferences.setLatestVersionUrl(ApiUrls.getBaseUrl() + info.getPath());
				AppPreferences.setMinForceVersionCode(info.getMinForceCode());
				callback.onUpdateAvailable(info);
			} else {
				// Only the flag is cleared; version fields saved by an earlier check stay in
				// preferences.
				AppPreferences.setNew(false);
				callback.onNoUpdate();
			}
		} else {
			callback.onUpdateError();
		}
	}
}
