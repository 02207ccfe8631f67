/*
 * Completes the second attempt started by ResendRetryCallback, reaching the message and adapter
 * through that parent. Success marks the message arrived and stores it, failure marks it failed
 * without storing, and both redraw the list.
 */
package com.belralio.mechatlibrary.adapter;

import com.belralio.mechatlibrary.callback.MessageSendCallback;
import com.belralio.mechatlibrary.model.ChatMessage;

class ResendSecondCallback implements MessageSendCallback {
	final ResendRetryCallback parent;

	ResendSecondCallback(ResendRetryCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSent(ChatMessage msg, String errMsg) {
		parent.holder.message.setStatus("arrived");
		parent.adapter.messageStore.updateMessage(parent.holder.message);
		parent.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSendFailure(ChatMessage msg) {
		parent.holder.message.setStatus("failure");
		parent.adapter.notifyDataSetChanged();
	}
}
