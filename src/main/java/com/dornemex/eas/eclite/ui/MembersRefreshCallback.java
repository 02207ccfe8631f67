/*
 * Background task with the same steps as the load task: onRun builds the wbUser-to-person-id map
 * for the current group and sets it as the adapter's filter map, and onSuccess then notifies the
 * adapter. The error hook is empty.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.HashMap;

class MembersRefreshCallback extends TaskRunner.Callback{

	final ChatSettingActivity activity;
	MembersRefreshCallback(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	public void handleFailure(String data, AbsException e) {

	}
	
	public void loadMembers(String data) throws AbsException {
		// The group is read when the task runs, so the map reflects whatever group the activity
		// holds at that moment, not when the task was created.
		HashMap<String, String> wbUserPersonMap = PersonDao.getWbUserToPersonIdMap(activity.group);
		activity.participantAdapter.setFilterMap(wbUserPersonMap);	
	}
	
	public void refreshAdapter(String data) {
		activity.participantAdapter.notifyDataSetChanged();		
	}
	
	@Override
	public void onSuccess(Object data) {
		refreshAdapter((String)data);
	}

	@Override
	public void onRun(Object data) throws AbsException {
		loadMembers((String)data);
	}
	
	@Override
	public void onError(Object data, AbsException e) {
		handleFailure((String)data, e);
	}
}
