/*
 * Opens a tapped link attachment by its URL. Blank URLs are ignored, and the older status-link
 * prefix is first rewritten into the melvenix form and stored back into the attachment. HTTP URLs
 * open in the in-app menu page, titled by the attachment title, or by its name when the title is
 * empty. melvenix status links open the status view, cloudhub links go to DeepLinkRouter with a
 * LinkShareCallback, and other schemes do nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.WpsShareHelper;

class LinkClickListener2 implements View.OnClickListener {
	final ChatMsgAdapter host;
	final MsgAttach linkInfo;
	final MessageItem message;

	LinkClickListener2(ChatMsgAdapter adapter, MsgAttach attach, MessageItem messageItem) {
		this.host = adapter;
		this.linkInfo = attach;
		this.message = messageItem;
	}

	@Override
	public void onClick(View view) {
		if (StrUtils.isBlankString(this.linkInfo.webpageUrl)) {
			return;
		}
		this.linkInfo.webpageUrl = this.linkInfo.webpageUrl.replace("cloudhub://status?id=", "melvenix://status?statusId=");
		if (!StrUtils.isBlankString(this.linkInfo.webpageUrl)) {
			if (ImageUtils.isHttpUrl(this.linkInfo.webpageUrl)) {
				String backText = "返回";
				String title = (StrUtils.isEmptyOrNullString(this.linkInfo.title)) ? this.linkInfo.name : this.linkInfo.title;
				this.host.openMenuItem(this.linkInfo.webpageUrl, backText, title, this.linkInfo.appid, this.message, this.host.group);
				return;
			}
			if (this.linkInfo.webpageUrl.startsWith("melvenix://")) {
				if (this.linkInfo.webpageUrl.startsWith("melvenix://status")) {
					WpsShareHelper.openStatusWithToken(this.host.activity, this.linkInfo.webpageUrl);
				}
			} else if (this.linkInfo.webpageUrl.startsWith("cloudhub://")) {
				// groupName is read from the adapter's group when it has one.
				DeepLinkRouter.openLink(this.host.activity, this.linkInfo.webpageUrl, this.linkInfo.appid, "返回", this.host.groupName(), this.message, new LinkShareCallback(this));
				return;
			}
		}
	}
}
