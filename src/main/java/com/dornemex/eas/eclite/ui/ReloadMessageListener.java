package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.ClickableTextSpan;
import com.dornemex.eas.eclite.model.MessageItem;

/**
 * A highlighted time word (今天, 明天, 开会...) in a text message offers to turn the message into a
 * task. Nothing happens on the search screens, where menus are off.
 */
class ReloadMessageListener implements ClickableTextSpan.OnSpanClickListener {
	final ChatMsgAdapter host;
	final MessageItem message;

	ReloadMessageListener(ChatMsgAdapter adapter, MessageItem messageItem) {
		this.host = adapter;
		this.message = messageItem;
	}

	@Override
	public void onSpanClick(String content) {
		if (this.host.longClickEnabled) {
			this.host.showMessageMenu(null, this.message, true, false);
		}
	}
}
