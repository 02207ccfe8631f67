/*
 * Handles the server reply to adding members from the chat settings screen. On success it shows a
 * toast, adds the members to the screen's list and reports two events. When the error code calls
 * for an external group, it syncs contacts and hands the result to AddMembersCreateGroupListener,
 * which reads this object's fields. Any other failure only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.exception.ExceptionCodeMessage;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

import java.util.List;

class AddMembersCallback extends TaskCallback{

	final String[] members;
	final List inviteUsers;
	final ChatSettingActivity activity;
	
	AddMembersCallback(ChatSettingActivity activity, String[] members, List inviteUsers){
		this.activity = activity;
		this.members = members;
		this.inviteUsers = inviteUsers;
	}
	
	public void onAddUserResult(ApiResponse response) {
		// Stops early if the screen is going away, so no toast or list change touches a finishing
		// activity.
		if (AppUtils.isActivityFinishing(activity))
			return;
		if (response.isSuccess()) {
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			activity.addParticipants(members);
			EventReporter.reportEvent(activity, "session_settings_addinguser");
			EventReporter.reportKpiSource(activity,"会话加人");
		} else {
			if (ExceptionCodeMessage.isCreateExtGroup(response.getErrorCode())){
				// these members need an external group
				ContactManager.syncByIds(activity.group, members, new AddMembersCreateGroupListener(this));
			}else 
				Toast.makeText(activity, "添加失败", Toast.LENGTH_SHORT).show();
		}

		
	}

	@Override
	public void onResult(Object data) {
		onAddUserResult((ApiResponse)data);
	} 
}
