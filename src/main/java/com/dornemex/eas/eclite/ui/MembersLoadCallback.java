/*
 * Background task that builds the wbUser-to-person-id map for the activity's group and gives it to
 * the member adapter as its filter map. When the task succeeds, it tells the adapter that its data
 * changed so the grid redraws. Errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.HashMap;

class MembersLoadCallback extends TaskRunner.Callback{

	final ChatSettingActivity activity;
	
	MembersLoadCallback(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	public void handleFailure(String data, AbsException e) {

	}
	
	public void loadMembers(String data) throws AbsException {
		// Both the map build and setFilterMap run in onRun, before onSuccess triggers the redraw,
		// so the adapter already holds the new map when it redraws.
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
