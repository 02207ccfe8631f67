package com.melvenix.android.ui.fragment;

/**
 * Background start-up work of the home screen: sets the check-in reminder alarm from the stored
 * reminders.
 */
class BackgroundInitTask implements Runnable {

	final HomeMainFragmentActivity activity;

	BackgroundInitTask(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scheduleSignRemind();
	}
}
