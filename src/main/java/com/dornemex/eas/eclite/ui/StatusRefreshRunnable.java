package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.TodoStatusManager;

/**
 * Shows the to-do states already known, then asks the server for newer ones. A finished sync
 * broadcasts "dfine_todomsg_status_changed", which applies them again.
 */
class StatusRefreshRunnable implements Runnable {
	final ChatMsgTodoActivity activity;

	StatusRefreshRunnable(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.applyTodoStatus();
		TodoStatusManager.syncIfOutdated(System.currentTimeMillis());
	}
}
