/*
 * Timer task that posts a ShowViewRunnable to the activity's handler when it fires, so the view
 * change runs on that handler's thread and not on the timer thread.
 */
package com.melvenix.android.ui.activity;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask {
	final SwitchCompanyActivity activity;

	DelayedShowTask(SwitchCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.post(new ShowViewRunnable(this));
	}
}
