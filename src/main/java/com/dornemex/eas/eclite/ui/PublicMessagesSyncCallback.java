/*
 * Calls RemoteSyncManager's public account fetch with the chat activity's groupId, publicId and
 * lastUpdateTime. Success and errors are not handled in this callback.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

/**
 * Fetch public account messages from server.
 * 
 */
class PublicMessagesSyncCallback extends TaskRunner.Callback<Object> {
	final ChatActivity.MessageSync messageSync;

	PublicMessagesSyncCallback(ChatActivity.MessageSync messageSync) {
		this.messageSync = messageSync;
	}

	@Override
	public void onSuccess(Object data) {
	}

	@Override
	public void onRun(Object requestId) throws AbsException {
		// The values are read when onRun executes, not when the callback is constructed.
		RemoteSyncManager.getInstance().fetchPublicAccountMessages(
				messageSync.chatActivity.groupId,
				messageSync.chatActivity.publicId,
				messageSync.chatActivity.lastUpdateTime);
	}

	@Override
	public void onError(Object requestId, AbsException exception) {
	};

}
