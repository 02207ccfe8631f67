package com.dornemex.eas.eclite.ui;

/**
 * Selects the stored list position when run.
 */
class TodoFilterRunnable implements Runnable {
	final ChatMsgTodoActivity activity;
	final int position;

	TodoFilterRunnable(ChatMsgTodoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		activity.listView.setSelection(position);
	}
}
