package com.dornemex.eas.eclite.ui;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.util.DeepLinkRouter;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * Opens the link of one news entry: a plain web page opens inside the chat, anything with an app
 * id or another scheme goes to the router.
 */
class NewsClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MsgAttach attach;
	final MessageItem message;

	NewsClickListener(ChatMsgAdapter adapter, MsgAttach msgAttach, MessageItem messageItem) {
		this.host = adapter;
		this.attach = msgAttach;
		this.message = messageItem;
	}

	@Override
	public void onClick(View view) {
		openLink(this.attach.value, this.attach.appid);
	}

	final void openLink(String url, String appId) {
		if (StrUtils.isBlankString(url) && StrUtils.isBlankString(appId)) {
			return;
		}
		String title = StrUtils.isBlankString(this.attach.title) ? this.host.groupName() : this.attach.title;
		try {
			if (url != null && (url.startsWith("http://") || url.startsWith("https://"))
					&& TextUtils.isEmpty(appId)) {
				this.host.openMenuItem(url, "返回", title, appId, this.message, this.host.group);
			} else {
				DeepLinkRouter.openLink(this.host.activity, url, appId, "返回", title, this.message, null);
			}
		} catch (ActivityNotFoundException e) {
			DialogUtils.showTitledDialog(this.host.activity, "信息提示", "找不到对应的应用", "确定", null);
		}
	}
}
