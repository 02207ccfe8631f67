/*
 * Passes the tapped message to the adapter's msgCallback, if one is set; with no callback the tap
 * does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;

class ForwardClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MessageItem message;

	ForwardClickListener(ChatMsgAdapter adapter, MessageItem messageItem) {
		this.host = adapter;
		this.message = messageItem;
	}

	@Override
	public void onClick(View view) {
		if (this.host.msgCallback != null) {
			this.host.msgCallback.onMessageAction(this.message);
		}
	}
}
