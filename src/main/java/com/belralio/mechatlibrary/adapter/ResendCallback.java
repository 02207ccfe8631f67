/*
 * Handles the result of a plain resend started by ResendClickListener. Success marks the message
 * arrived and stores it, failure marks it failed, and both redraw the list so the row's status
 * views change. It works on the listener's message, not the msg argument.
 */
package com.belralio.mechatlibrary.adapter;

import com.belralio.mechatlibrary.callback.MessageSendCallback;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.util.Logger;

class ResendCallback implements MessageSendCallback {
	final ChatMsgAdapter.ResendClickListener holder;
	final ChatMsgAdapter adapter;

	ResendCallback(ChatMsgAdapter.ResendClickListener holder, ChatMsgAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onSent(ChatMessage msg, String errMsg) {
		holder.message.setStatus("arrived");
		adapter.messageStore.updateMessage(holder.message);
		adapter.notifyDataSetChanged();
		Logger.debug("ChatMsgAdapter",
				"resend MCLeaveMessage suc");
	}

	@Override
	public void onSendFailure(ChatMessage msg) {
		holder.message.setStatus("failure");
		// Unlike success, the failure status is not written to messageStore.
		adapter.notifyDataSetChanged();
	}
}
