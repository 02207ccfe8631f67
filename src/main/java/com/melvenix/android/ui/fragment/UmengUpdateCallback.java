package com.melvenix.android.ui.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Shows the update dialog for an update found on the given channel; when that check finds none
 * or fails, the app's own update check runs.
 */
class UmengUpdateCallback implements UmengUpdateListener {

	final HomeMainFragmentActivity activity;
	final String channel;

	UmengUpdateCallback(HomeMainFragmentActivity activity, String channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		if (activity.isFinishing()) {
			return;
		}
		if (updateStatus == UpdateStatus.Yes) {
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
		} else {
			activity.refreshConfig();
		}
	}
}
