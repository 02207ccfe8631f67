/*
 * Opens the profile of the user whose id is the tapped view's tag, only inside ChatActivity; blank
 * ids are ignored, and when the id is the current user's, their own object is passed instead of
 * the cached person detail.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class PersonClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;

	PersonClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onClick(View view) {
		String userId = (String) view.getTag();
		if (StrUtils.isBlankString(userId)) {
			return;
		}
		if ((this.host.activity instanceof ChatActivity)) {
			((ChatActivity) this.host.activity).openUserInfo(userId,
					(CurrentUser.get().isCurrentMe(userId)) ? CurrentUser.get() : Cache.getPersonDetail(userId));
		}
	}
}
