package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * The "set a name" bar above a new group's first row opens the chat settings, where the group is
 * named.
 */
class SetNameClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;

	SetNameClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onClick(View view) {
		if (this.host.activity instanceof ChatActivity) {
			ChatActivity chat = (ChatActivity) this.host.activity;
			chat.openChatSetting(chat.groupId == null ? "" : chat.groupId, chat.userId, false);
		}
	}
}
