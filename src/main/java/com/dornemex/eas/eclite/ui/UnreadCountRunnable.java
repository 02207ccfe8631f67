/*
 * Shows the group's cached unread count on a badge view. The badge is hidden first and reappears
 * only with a positive count.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.GroupCacheItem;

class UnreadCountRunnable implements Runnable {

	final ChatMsgTodoActivity activity;
	final TextView unreadView;

	UnreadCountRunnable(ChatMsgTodoActivity activity, TextView unreadView) {
		this.activity = activity;
		this.unreadView = unreadView;
	}

	@Override
	public void run() {
		unreadView.setVisibility(View.GONE);
		// There is no badge for the fixed user id XT-10000, for a missing group, or for type 3
		// groups.
		if ("XT-10000".equals(activity.userId) || activity.group == null
				|| activity.group.groupType == 3) {
			return;
		}
		int unreadNum = GroupCacheItem.getUnreadGroupCount(
				activity.group.groupId, activity.tag);
		if (unreadNum > 0) {
			unreadView.setText("" + unreadNum);
			unreadView.setVisibility(View.VISIBLE);
		}
	}

}
