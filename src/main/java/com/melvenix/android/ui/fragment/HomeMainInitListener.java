package com.melvenix.android.ui.fragment;

import com.sysadex.enterprise.order.UpdateInfo;
import com.sysadex.enterprise.update.UpdateChecker;

/**
 * Shows the update dialog when the server offers a newer version; otherwise the home screen
 * stays as it is.
 */
class HomeMainInitListener implements UpdateChecker.UpdateCallback {

	final HomeMainFragmentActivity activity;

	HomeMainInitListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateAvailable(UpdateInfo info) {
		if (!activity.isFinishing()) {
			UpdateChecker.showUpdateDialog(activity, info);
		}
	}

	@Override
	public void onNoUpdate() {
	}

	@Override
	public void onUpdateError() {
	}
}
