package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.MessageItem;

/**
 * Long press on a message row opens its menu. The view's tag is the message id; a text view is
 * handed on so the menu can switch its links off while copying.
 */
class MsgLongClickListener implements View.OnLongClickListener {
	final ChatMsgAdapter host;

	MsgLongClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		Object tag = view.getTag();
		if (!(tag instanceof String)) {
			return false;
		}
		MessageItem message = this.host.findMessage((String) tag);
		if (message == null) {
			return false;
		}
		this.host.showDefaultMessageMenu(view instanceof TextView ? (TextView) view : null, message);
		return true;
	}
}
