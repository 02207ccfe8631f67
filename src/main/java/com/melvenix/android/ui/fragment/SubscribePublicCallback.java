package com.melvenix.android.ui.fragment;

import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Records the time of the first successful public account sync, so the home screen subscribes
 * only once per account.
 */
class SubscribePublicCallback extends TaskCallback<ApiResponse> {

	final HomeMainFragmentActivity activity;

	SubscribePublicCallback(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (response.isSuccessful()) {
			UserPrefs.getInstance().saveLong(AppConfig.getInstance().getCust3gNo2(), "last_subscribe_public_time", System.currentTimeMillis());
		}
	}
}
