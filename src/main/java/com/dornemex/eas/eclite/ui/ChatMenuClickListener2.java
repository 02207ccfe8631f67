package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;

/**
 * Runs the entry picked in a message's menu. Entries are matched by their text, so the list must be
 * the one the menu was built from.
 */
class ChatMenuClickListener2 implements DialogInterface.OnClickListener {
	final ChatMsgAdapter host;
	final TextView messageView;
	final List<String> items;
	final MessageItem message;

	ChatMenuClickListener2(ChatMsgAdapter adapter, TextView textView, List<String> itemsList,
			MessageItem messageItem) {
		this.host = adapter;
		this.messageView = textView;
		this.items = itemsList;
		this.message = messageItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.messageView != null) {
			this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (which < 0 || which >= this.items.size()) {
			return;
		}
		String item = this.items.get(which);
		if ("复制".equals(item)) {
			ClipboardManager clipboard = (ClipboardManager) this.host.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(this.message.content);
		} else if (ChatMsgAdapter.TEXT_FORWARD.equals(item)) {
			ActivityNavigator.forwardMessageToContacts(this.host.activity, this.message, this.host.group);
		} else if ("收藏".equals(item)) {
			if (this.message.param != null && !this.message.param.isEmpty()) {
				try {
					this.host.favoriteFile(this.message.param.get(0).picUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ("转为任务".equals(item)) {
			this.host.convertToTask(this.message);
		} else if (ChatMsgAdapter.TEXT_SHARE.equals(item)) {
			this.host.showShareMenu(this.message);
		} else if ("删除".equals(item)) {
			if (this.host.activity instanceof ChatActivity) {
				((ChatActivity) this.host.activity).deleteMessage(this.message);
			} else if (this.host.activity instanceof ChatMsgTodoActivity) {
				((ChatMsgTodoActivity) this.host.activity).markTodoDone(this.message);
			} else {
				this.host.removeMessage(this.message);
			}
		} else if ("重发".equals(item)) {
			if (this.host.activity instanceof ChatActivity) {
				((ChatActivity) this.host.activity).resendMessage(this.message);
			}
		}
	}
}
