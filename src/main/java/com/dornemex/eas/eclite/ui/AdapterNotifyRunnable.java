/*
 * Redraws the chat message list by telling the sending chat activity's message adapter that its
 * data changed.
 */
package com.dornemex.eas.eclite.ui;

class AdapterNotifyRunnable implements Runnable {
	final SendResultListener listener;

	AdapterNotifyRunnable(SendResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.sender.chatActivity.messageAdapter.notifyDataSetChanged();
	}

}
