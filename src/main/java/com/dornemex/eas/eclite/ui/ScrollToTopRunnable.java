package com.dornemex.eas.eclite.ui;

class ScrollToTopRunnable implements Runnable {
	final ChatMsgTodoActivity activity;

	ScrollToTopRunnable(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Jumps to the first row and drops list focus.
		activity.listView.setSelection(0);
		activity.listView.clearFocus();
	}

}
