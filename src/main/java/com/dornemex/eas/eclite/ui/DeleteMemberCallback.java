/*
 * Handles the reply to removing a member. If the removed user is the current user, or the removal
 * is flagged as self-initiated, it leaves any current call for the group, deletes the local chat
 * records, sets quitGroup and closes the screen. Otherwise it only drops that participant from the
 * list. Each branch reports its own event, and failure only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class DeleteMemberCallback extends TaskCallback{
	
	final ChatSettingActivity activity;
	final boolean fromSelf; 
	final String userId;
	
	DeleteMemberCallback(ChatSettingActivity activity, String userId, boolean fromSelf){
		this.activity = activity;
		this.userId = userId;
		this.fromSelf = fromSelf;
	}
	
	public void onDeleteUserResult(ApiResponse response) {
		if (response.isSuccess()) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			if (CurrentUser.get().isCurrentMe(userId) || fromSelf) {
				AgoraCallManager.leaveGroupIfCurrent(activity.group.groupId);
				activity.deleteChatRecords(activity.group.groupId);
				activity.quitGroup = true;
				activity.finish();
				EventReporter.reportEvent(activity, "session_settings_quit");
			} else {
				activity.removeParticipant(userId);
				EventReporter.reportEvent(activity, "session_settings_cutdownuser");
			}

		} else {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object data) {
		onDeleteUserResult((ApiResponse)data);
	}
}
