/*
 * TaskRunner callback for a public group list response. onRun saves the received groups through
 * the fragment's message DAO and records the response's update time; success and error then both
 * schedule the next public group list load with 15000 unless the activity is finishing. The
 * response given at construction supplies the update time, while the group list arrives as task
 * data.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

class PublicGroupListCallback extends Callback {
	final com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse listResult;
	final NewMsgFragment newMsgFragment;
	
	PublicGroupListCallback(NewMsgFragment newMsgFragment,com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse b_){
		this.newMsgFragment = newMsgFragment;
		this.listResult = b_;
	}

	@Override
	public void onError(Object data, AbsException e) {
		// On failure data is cast to a group list. The next load is skipped once the activity
		// is finishing.
		onBulkUpdateDone((List<ChatGroup>) data, e);
	}

	/**
	 * err must be non-null, since its msg is logged before the reload is scheduled.
	 */
	public void onBulkUpdateDone(List<ChatGroup> bulkGroups, AbsException err) {
		DebugLog.logInfoTagged("NewMsgFragment",
				"doPublicGroupListResponse完成bulkUpdate " + err.msg);
		if (!AppUtils.isActivityFinishing(newMsgFragment.mActivity)) {
			newMsgFragment.loadPublicGroupList(15000L);
		}
	}

	@Override
	public void onSuccess(Object data) {
		scheduleRefresh((List<ChatGroup>) data);
	}

	@Override
	public void onRun(Object data) throws AbsException {
		processGroupList((List<ChatGroup>) data);
	}

	public void scheduleRefresh(List<ChatGroup> bulkGroups) {
		if (!AppUtils.isActivityFinishing(newMsgFragment.mActivity)) {
			newMsgFragment.loadPublicGroupList(15000L);
		}
	}

	public void processGroupList(List<ChatGroup> bulkGroups)
			throws AbsException {
		DebugLog.logInfoTagged("NewMsgFragment", "doPublicGroupListResponse开始bulkUpdate");
		// 删除当前打开页面的会话
		if (newMsgFragment.currentGroup != null
				&& newMsgFragment.currentGroup.groupId != null) {
			// Iterating backwards keeps removals from shifting entries not yet checked; every
			// entry with the open group's id is dropped, so that conversation is not saved from
			// this list.
			for (int i = bulkGroups.size() - 1; i >= 0; i--) {
				ChatGroup tmp = bulkGroups.get(i);
				if (tmp != null
						&& newMsgFragment.currentGroup.groupId
								.equals(tmp.groupId)) {
					DebugLog.logInfoTagged("NewMsgFragment",
							"doPublicGroupListResponse开始去除错误的");
					bulkGroups.remove(i);
				}
			}
		}

		// The filtered list is written twice, first with true and then with false as the second
		// argument.
		newMsgFragment.messageDao.saveGroupList(bulkGroups, true);
		DebugLog.logInfoTagged("NewMsgFragment", "doPublicGroupListResponse完成bulkUpdate");
		DebugLog.logInfoTagged("NewMsgFragment",
				"doPublicGroupListResponse开始bulkDealWithGroups");
		newMsgFragment.messageDao.saveGroups(bulkGroups, false);
		DebugLog.logInfoTagged("NewMsgFragment",
				"doPublicGroupListResponse完成bulkDealWithGroups");
		// The stored fetch time advances only when the response carries a non-blank update time;
		// CacheSaveCallback reads it for the next load.
		if (!StrUtils.isBlankString(listResult.getUpdateTime())) {
			Cache.setGroupLastFetchTime(newMsgFragment.publicId,
					listResult.getUpdateTime());
		}
	}
}
