package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The message menu clears the text's movement method for copying. Cancelling the menu puts link
 * clicks back.
 */
class CancelLinkResetListener implements DialogInterface.OnCancelListener {
	final ChatMsgAdapter host;
	final TextView messageView;

	CancelLinkResetListener(ChatMsgAdapter adapter, TextView textView) {
		this.host = adapter;
		this.messageView = textView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.messageView != null) {
			this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
