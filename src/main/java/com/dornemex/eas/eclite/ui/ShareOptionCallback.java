/*
 * Handles a choice in the message's bottom option list by its label: "分享" shows the message
 * detail, "分享到" opens the share dialog for the adapter's group, and other labels do nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.BottomListDialog;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.ArrayList;

class ShareOptionCallback implements BottomListDialog.IndexSelectListener {
	final ChatMsgAdapter host;
	final ArrayList options;
	final MessageItem message;

	ShareOptionCallback(ChatMsgAdapter adapter, ArrayList optionList, MessageItem messageItem) {
		this.host = adapter;
		this.options = optionList;
		this.message = messageItem;
	}

	@Override
	public void onIndexPicked(int index) {
		// index must lie within options.
		String option = (String) this.options.get(index);
		if ("分享".equals(option))
			this.host.showMessageDetail(this.message);
		else if ("分享到".equals(option))
			this.host.showShareDialog(this.message, this.host.group);
	}
}
