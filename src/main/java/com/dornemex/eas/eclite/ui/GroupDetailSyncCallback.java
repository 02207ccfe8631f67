/*
 * Calls RemoteSyncManager's group detail sync with the chat activity's groupId, userId,
 * lastUpdateTime and group. Success and error callbacks do nothing, so results reach the screen
 * only through whatever the sync itself updates.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

/**
 * Refresh group detail in the background.
 * 
 */
class GroupDetailSyncCallback extends TaskRunner.Callback<Object> {
	final ChatActivity.MessageSync messageSync;

	GroupDetailSyncCallback(ChatActivity.MessageSync messageSync) {
		this.messageSync = messageSync;
	}

	@Override
	public void onSuccess(Object data) {
	}

	@Override
	public void onRun(Object requestId) throws AbsException {

		// The activity's fields are read when onRun executes, not when the callback is built, so
		// later changes to them are picked up.
		RemoteSyncManager
				.getInstance()
				.syncGroupDetail(messageSync.chatActivity.groupId,
						messageSync.chatActivity.userId,
						messageSync.chatActivity.lastUpdateTime,
						messageSync.chatActivity.group);
	}

	@Override
	public void onError(Object requestId, AbsException exception) {
	};

}
