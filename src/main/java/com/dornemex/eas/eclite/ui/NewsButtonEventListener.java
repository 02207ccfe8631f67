package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.MsgButton;

/**
 * A news button that carries an event hands the event to the router, with the button's app id.
 */
class NewsButtonEventListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MsgButton button;
	final NewsClickListener opener;

	NewsButtonEventListener(ChatMsgAdapter adapter, MsgButton msgButton, MsgAttach attach, MessageItem messageItem) {
		this.host = adapter;
		this.button = msgButton;
		this.opener = new NewsClickListener(adapter, attach, messageItem);
	}

	@Override
	public void onClick(View view) {
		this.opener.openLink(this.button.getEvent(), this.button.getAppid());
	}
}
