/*
 * Opens the image viewer for the URL stored as the tapped view's tag, only when the host is a
 * ChatActivity; blank URLs are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class TagClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;

	TagClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onClick(View view) {
		String url = (String) view.getTag();
		if (StrUtils.isBlankString(url))
			return;
		if ((this.host.activity instanceof ChatActivity))
			((ChatActivity) this.host.activity).openImageViewer(url);
	}
}
