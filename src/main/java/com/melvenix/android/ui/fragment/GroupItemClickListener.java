/*
 * Handles taps on NewMsgFragment's group list. It drops repeated taps and taps made while the
 * fetcher is loading, maps the tapped row past any header views to a ChatGroup, and then opens the
 * matching screen.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.ClickGuard;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.config.ChatUtils;
import com.dornemex.eas.eclite.model.ChatGroup;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final NewMsgFragment newMsgFragment;
	
	GroupItemClickListener(NewMsgFragment newMsgFragme){
		this.newMsgFragment = newMsgFragme;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (ClickGuard.isDuplicateClick()) {
			return;
		}
		if (newMsgFragment.fetcher.isLoading()) {
			return;
		}
		// The list position counts header views, so they are subtracted; for example, one header
		// and position 3 gives adapter item 2.
		final ChatGroup groupItem = (ChatGroup) newMsgFragment.listAdapter
				.getItem(position - newMsgFragment.groupListView.getHeaderViewsCount());
		if (groupItem != null) {
			// Invite groups clear and save their unread count only when messageDao exists, open
			// the new message list with show type 1 and skip setMark; other groups open the sync
			// record screen for preset keyword names or the public group chat.
			if (groupItem.isInventGroup()) {
				if (newMsgFragment.messageDao != null) {
					groupItem.unreadCount = 0;
					newMsgFragment.messageDao.updateGroup(groupItem);
				}
				ActivityNavigator.openNewMsgWithShowType(newMsgFragment.mActivity, 1);
			} else {
				if (ChatUtils.isPresetKeyword(groupItem.groupName)) {
					ActivityNavigator.syncGroupRecord(newMsgFragment.mActivity,
							groupItem, newMsgFragment.messageDao, newMsgFragment.publicId);
				} else {
					ActivityNavigator.openGroupChatWithPublic(newMsgFragment.mActivity,
							groupItem, newMsgFragment.messageDao, newMsgFragment.publicId);
				}
				newMsgFragment.setMark(newMsgFragment.mActivity, groupItem);
			}
		}
	}

}
