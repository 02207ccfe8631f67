package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.MessageItem;

/**
 * Tapping a group message's unread count dismisses the unread tip for good and reloads the counts.
 */
class UnreadTipClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MessageItem message;

	UnreadTipClickListener(ChatMsgAdapter adapter, MessageItem messageItem) {
		this.host = adapter;
		this.message = messageItem;
	}

	@Override
	public void onClick(View view) {
		if (UserPrefs.isShowMsgUnreadTip()) {
			UserPrefs.setShowMsgUnreadTip(false);
		}
		this.host.loadUnreadCounts();
		this.host.notifyDataSetChanged();
	}
}
