/*
 * Runs on the handler that DelayedShowTask posts to. It sets the activity's switchPending flag and
 * makes the switch-back button visible.
 */
package com.melvenix.android.ui.activity;

class ShowViewRunnable implements Runnable {

	final DelayedShowTask task;

	ShowViewRunnable(DelayedShowTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.switchPending = true;
		this.task.activity.switchBackButton
				.setVisibility(android.view.View.VISIBLE);
	}
}
