/*
 * Opens a tapped URL from a message view. The view carries three tags: the URL as its plain tag,
 * the app id keyed by the view's id, and the message keyed by the id plus one.
 */
package com.dornemex.eas.eclite.ui;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.MessageRequestHelper;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class UrlClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;

	UrlClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onClick(View view) {
		String url = (String) view.getTag();
		if (StrUtils.isBlankString(url)) {
			return;
		}
		try {
			String appId = (String) view.getTag(view.getId());
			Object tagObject = view.getTag(view.getId() + 1);
			MessageItem message = null;
			if ((tagObject != null) && ((tagObject instanceof MessageItem))) {
				message = (MessageItem) tagObject;
			}
			// 普通网页链接在聊天内打开，其余交给路由处理
			if (((url.startsWith("http://")) || (url.startsWith("https://")))
					&& (TextUtils.isEmpty(appId))) {
				this.host.openMenuItem(url, "返回", this.host.groupName(),
						appId, message, this.host.group);
			} else {
				DeepLinkRouter.openLink(this.host.activity, url, appId, "返回",
						this.host.groupName(), message,
						new UrlShareCallback(this));
			}
			// For a public account the message is marked read after opening, using the adapter's
			// userId, or the detail's id if that is empty; an exception while opening skips this.
			if ((this.host.personDetail != null)
					&& (this.host.personDetail.isPublicAccount())) {
				String accountId = this.host.userId;
				if (TextUtils.isEmpty(accountId)) {
					accountId = this.host.personDetail.id;
				}
				if (message != null) {
					MessageRequestHelper.markMessageRead(accountId, message.msgId);
				}
			}
		} catch (ActivityNotFoundException e) {
			// Shows a notice that no matching app exists.
			DialogUtils.showTitledDialog(this.host.activity, "信息提示",
					"找不到对应的应用", "确定", null);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
