/*
 * Acts on the item picked from a group's long-press menu by comparing its text with menu string
 * resources: pin or unpin, delete, or mark read. Each action first updates the local group through
 * the fragment's message DAO and then sends the matching request in the background with its
 * callback. Labels come from the array GroupLongClickListener showed, so that array's texts must
 * equal these string resources.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.request.AckResponse;
import com.dornemex.eas.eclite.request.DeleteGroupRequest;
import com.dornemex.eas.eclite.request.EmptyCreateResponse;
import com.dornemex.eas.eclite.request.GroupTopRequest;
import com.dornemex.eas.eclite.request.GroupTopResponse;
import com.dornemex.eas.eclite.request.UpdateGroupStateRequest;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class GroupMenuClickListener implements DialogInterface.OnClickListener {
	final GroupLongClickListener longClickListener;
	final String[] menuItems;
	final ChatGroup groupItem; 
	
	GroupMenuClickListener(GroupLongClickListener longClickListener,String[] menuItems,ChatGroup groupItem){
		this.longClickListener = longClickListener;
		this.menuItems = menuItems;
		this.groupItem = groupItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the shown array directly; a label matching none of the menu strings does
		// nothing.
		String selMenuItem = menuItems[which];
		if (selMenuItem
				.equals(longClickListener.newMsgFragment.getString(R.string.grouplist_menu_settop))
				|| selMenuItem
						.equals(longClickListener.newMsgFragment.getString(R.string.grouplist_menu_canceltop))) {

			// The requested state is the opposite of the current one: an unpinned group sends 1.
			// Both this and the event name read isTop before setTop runs.
			int titleStatus = 0; // 0取消置顶，1置顶
			if (!groupItem.isTop()) {
				titleStatus = 1;
			}
			EventReporter.reportEvent(longClickListener.newMsgFragment.mActivity, groupItem
					.isTop() ? "session_top_cancel" : "session_top_set");
			// 置顶请求
			GroupTopRequest httpFetcher = new GroupTopRequest();
			httpFetcher.setGroupId(groupItem.groupId);
			httpFetcher.setStatus(titleStatus);
			// The local group is saved before the request is sent, so the list reflects the change
			// without waiting for the server.
			groupItem.setTop();
			longClickListener.newMsgFragment.messageDao.updateGroup(groupItem);
			RequestHelper.executeInBackground(httpFetcher, new GroupTopResponse(), new GroupTopCallback(this));
		} else if (selMenuItem
				.equals(longClickListener.newMsgFragment.getString(R.string.grouplist_menu_delete))) {
			EventReporter.reportEvent(longClickListener.newMsgFragment.mActivity, "session_del");
			// 删除群
			if (groupItem != null) {
				// 删除群 mark for delete
				longClickListener.newMsgFragment.messageDao.markDeleted(groupItem);

				// External groups are also marked deleted in a separate group cache DAO.
				if (groupItem.isExtGroup()) {

					new GroupCacheDao(longClickListener.newMsgFragment.mActivity, 4, null)
							.markDeleted(groupItem);
				}

				// Only the first participant's last-use time is updated, and only when the list is
				// non-empty.
				if (groupItem.paticipant != null && groupItem.paticipant.size() > 0) {
					PersonCacheItem
							.updateLastUseTimeById(groupItem.paticipant.get(0).id);
				}
				// The broadcast goes out after the local deletion; the server delete request
				// follows.
				longClickListener.newMsgFragment.sendRecentContactsBroadcast();
				DeleteGroupRequest delGroupFetcher = new DeleteGroupRequest();
				delGroupFetcher.setGroupId(groupItem.groupId);
				RequestHelper.executeInBackground(delGroupFetcher, new EmptyCreateResponse(), new GroupDeleteCallback(this));
			} 
		} else if (selMenuItem
				.equals(longClickListener.newMsgFragment.getString(R.string.grouplist_menu_read))) {
			// The event is reported even when the unread count is already 0, in which case nothing
			// else happens.
			EventReporter.reportEvent(longClickListener.newMsgFragment.mActivity, "session_mark_read");
			// 标记群消息，已读
			if (groupItem.unreadCount != 0) {
				// 发送消息已读
				UpdateGroupStateRequest groupStateFetcher = new UpdateGroupStateRequest();
				groupStateFetcher.setGroupId(groupItem.groupId);
				// The count is cleared and saved and cached messages are marked read locally
				// before the server is told.
				groupItem.unreadCount = 0;
				longClickListener.newMsgFragment.messageDao.updateGroup(groupItem);
				MsgCacheItem.markAllAsRead(groupItem.groupId);
				RequestHelper.executeInBackground(groupStateFetcher, new AckResponse(), new GroupReadCallback(this));

			}
		}
	}
}
