/*
 * Refreshes the chat activity's message list from posted codes: 19 only redraws the adapter; 20
 * also shows the network-unavailable notice; 20 and every other code then redraw and schedule
 * refreshListLater.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class ChatUpdateHandler extends Handler {
	final ChatActivity activity;

	ChatUpdateHandler(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 19) {
			this.activity.messageAdapter.notifyDataSetChanged();
		} else {
			if (msg.what == 20) {
				this.activity.showNetworkUnavailable();
			}
			this.activity.messageAdapter.notifyDataSetChanged();
			this.activity.refreshListLater();
		}
	}
}
