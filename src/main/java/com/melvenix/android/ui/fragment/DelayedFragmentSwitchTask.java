package com.melvenix.android.ui.fragment;

/**
 * Runs on the UI thread after new unread counts arrive and shows them on the footer tabs.
 */
class DelayedFragmentSwitchTask implements Runnable {

	final HomeMainFragmentActivity activity;

	DelayedFragmentSwitchTask(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && activity.userInfo != null) {
			activity.updateBadgeCounts(activity.userInfo);
		}
	}
}
