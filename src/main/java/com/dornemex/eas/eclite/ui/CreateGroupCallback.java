/*
 * Handles the reply to creating a group from the settings screen. A successful reply that carries
 * group info replaces the activity's group and sends any pending invitations for its id. It then
 * either opens ChatActivity for a new group id and finishes this screen, or redraws the settings
 * content when the id is unchanged. A failed reply shows the error text in a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager;
import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

import java.util.List;

class CreateGroupCallback extends TaskCallback{

	final List inviteUsers;
	final ChatSettingActivity activity;
	
	CreateGroupCallback(ChatSettingActivity activity, List inviteUsers){
		this.activity = activity;
		this.inviteUsers = inviteUsers;
	}
	
	public void onCreateGroupResult(ApiResponse response) {
		if (AppUtils.isActivityFinishing(activity))
			return;
		if (response.isSuccess()){
				// The old id is captured before the group is replaced, so the comparison below can
				// tell a new group from the same one. It is null when the screen had no group, so
				// any returned id then counts as new.
				String oldId = activity.group != null ? activity.group.groupId : null;
				// A reply without the group leaves this screen's group as it was.
				if (((GroupInfoResponse2) response).getGroupInfo() == null) {
					Toast.makeText(activity, "创建失败", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.group = ((GroupInfoResponse2) response).getGroupInfo();
				if(inviteUsers != null && !inviteUsers.isEmpty()){
					ContactManager.submitRequest(activity,null,inviteUsers, activity.group.groupId, null);
				}
				// a different group id means a new chat, so open it
				if (activity.group != null && !activity.group.groupId.equals(oldId)) {
					Intent intent = new Intent();
					intent.setClass(activity, ChatActivity.class);
					intent.putExtra("isCreate", true);
					intent.putExtra("groupId", activity.group.groupId);
					intent.putExtra("header", activity.group);
					intent.putExtra("title", activity.group.groupName);
					if (activity.group.paticipant.size() == 1) {
						intent.putExtra("userId", activity.group.paticipant.get(0).id);
					}
					activity.startActivity(intent);
					activity.finish();
				} else {
					activity.setupContent();
				}
		} else
			Toast.makeText(activity, "创建失败:" + response.getError(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(Object data) {
		onCreateGroupResult((ApiResponse)data);
	}
}
