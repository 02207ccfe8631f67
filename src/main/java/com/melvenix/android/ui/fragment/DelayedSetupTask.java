package com.melvenix.android.ui.fragment;

/**
 * Runs two seconds after the home screen opens: starts the background work, the public account
 * subscription and the unread count.
 */
class DelayedSetupTask implements Runnable {

	final HomeMainFragmentActivity activity;

	DelayedSetupTask(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.startBackgroundTasks();
		activity.subscribePublicAccounts();
		activity.loadUnreadCount();
	}
}
