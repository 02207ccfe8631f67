/*
 * Background task started after the server clears the history. onRun deletes the cached messages
 * for the activity's current group id, reading that id only when the task runs. The success and
 * error hooks are empty, so nothing is shown either way.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.MsgCacheItem;

class ClearHistoryCallbackNet extends TaskRunner.Callback {
	final ClearHistoryCallback owner;
	
	ClearHistoryCallbackNet(ClearHistoryCallback callback){
		owner = callback;
	}

	public void deleteLocalMessages(String data) throws AbsException {
		MsgCacheItem.delMessage(owner.activity.group.groupId);
	}

	public void onRefreshDone(String data) {
	}

	public void handleFailure(String data, AbsException e) {

	}

	@Override
	public void onSuccess(Object data) {
		onRefreshDone((String)data);	
	}

	@Override
	public void onRun(Object data) throws AbsException {
		deleteLocalMessages((String)data);		
	}
	
	@Override
	public void onError(Object data, AbsException e) {
		handleFailure((String)data, e);
	}
}
