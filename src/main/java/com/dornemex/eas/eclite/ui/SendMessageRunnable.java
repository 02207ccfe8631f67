/*
 * Posted to the message list by SendResultListener once a send succeeds. It swaps the pending row
 * for the server-confirmed item, first reloading unread counts when the response reports unread
 * users.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.request.SendMessageResponse;

class SendMessageRunnable implements Runnable {
	final SendResultListener listener;
	final SendMessageResponse response;
	final MessageItem oldItem;
	final MessageItem newItem;

	SendMessageRunnable(SendResultListener listener,
			SendMessageResponse response, MessageItem oldItem,
			MessageItem newItem) {
		this.listener = listener;
		this.response = response;
		this.oldItem = oldItem;
		this.newItem = newItem;
	}

	@Override
	public void run() {
		// A count of 0 skips the reload; only positive counts trigger it.
		if (response.getUnreadUserCount() > 0)
			listener.sender.chatActivity.messageAdapter
					.loadUnreadCounts();
		listener.sender.chatActivity.messageAdapter.replaceMessage(
				oldItem, newItem);
	}
}
