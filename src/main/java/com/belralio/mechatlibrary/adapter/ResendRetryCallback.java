/*
 * Handles a resend made while retryWithReceipt is set. onReceived with the error text no service
 * online resends a text message once more through ResendSecondCallback; any other error marks the
 * message failed, stores it and redraws. onReceiveFailure copies the id and status from the
 * returned message onto the listener's message, stores it and redraws.
 */
package com.belralio.mechatlibrary.adapter;

import com.belralio.mechatlibrary.MechatManager;
import com.belralio.mechatlibrary.callback.MessageReceiveCallback;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.util.Logger;

class ResendRetryCallback implements MessageReceiveCallback {
	final ChatMsgAdapter.ResendClickListener holder;
	final ChatMsgAdapter adapter;

	ResendRetryCallback(ChatMsgAdapter.ResendClickListener holder,
			ChatMsgAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onReceived(ChatMessage msg, String errMsg) {
		if ("no service online"
				.equals(errMsg)) {
			// retry
			if (msg.getType() == 0) {
				MechatManager
						.getInstance()
						.sendMessage(holder.message,
								new ResendSecondCallback(
										this));
			}
		} else {
			holder.message.setStatus("failure");
			adapter.messageStore.updateMessage(holder.message);
			adapter.notifyDataSetChanged();
			Logger.debug("ChatMsgAdapter",
					"resend msg failed. reson = "
							+ errMsg);
		}
	}

	@Override
	public void onReceiveFailure(ChatMessage msg) {
		// The returned id and status replace the local ones before storing, so the stored record
		// matches what the send reported.
		holder.message.setId(msg.getId());
		holder.message.setStatus(msg.getStatus());
		adapter.messageStore.updateMessage(holder.message);
		adapter.notifyDataSetChanged();
		Logger.debug("ChatMsgAdapter",
				"resend msg suc");
	}
}
