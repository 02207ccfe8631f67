/*
 * Receives the group produced by the contact sync that AddMembersCallback starts. On error it
 * shows the error text. On load it sends any pending invitees to the new group id, opens
 * ChatActivity for that group with its name and header, and finishes the settings screen.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.ChatGroup;

class AddMembersCreateGroupListener implements ContactManager.ContactLoadListener {

	final AddMembersCallback callback;
	AddMembersCreateGroupListener(AddMembersCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onError(String error) {
		ToastUtil.showToast(callback.activity, error);
	}
	
	@Override
	public void onLoaded(ChatGroup cg) {
		if(callback.inviteUsers != null && !callback.inviteUsers.isEmpty()){
			ContactManager.submitRequest(callback.activity,null,callback.inviteUsers, cg.groupId, null);
		}
		Intent intent = new Intent();
		intent.setClass(callback.activity, ChatActivity.class);
		intent.putExtra("isCreate", true);
		intent.putExtra("groupId", cg.groupId);
		intent.putExtra("header", cg);
		intent.putExtra("title", cg.groupName);
		// The userId extra is added only when the group has exactly one participant.
		if (cg.paticipant.size() == 1) {
			intent.putExtra("userId", cg.paticipant.get(0).id);
		}
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
