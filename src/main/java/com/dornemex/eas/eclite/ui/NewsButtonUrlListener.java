package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.MsgButton;

/**
 * A news button that carries a url opens it like the news entry itself, with the button's app id.
 */
class NewsButtonUrlListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MsgButton button;
	final NewsClickListener opener;

	NewsButtonUrlListener(ChatMsgAdapter adapter, MsgButton msgButton, MsgAttach attach, MessageItem messageItem) {
		this.host = adapter;
		this.button = msgButton;
		this.opener = new NewsClickListener(adapter, attach, messageItem);
	}

	@Override
	public void onClick(View view) {
		this.opener.openLink(this.button.getUrl(), this.button.getAppid());
	}
}
