/*
 * Saves a confirmed sent message as its chat group's last message, run as a TaskRunner task.
 * onSuccess and onError cast their object to String and forward it to empty hooks that subclasses
 * can override. The groupId argument of saveLastMessage is not used; the group comes from the
 * sender's chat activity.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.MessageItem;

class SendResultCallback extends TaskRunner.Callback {
	final SendResultListener listener;
	final MessageItem message;

	SendResultCallback(SendResultListener listener, MessageItem message) {
		this.listener = listener;
		this.message = message;
	}

	public void saveLastMessage(String groupId) throws AbsException {
		ChatActivity.saveGroupLastMsg(listener.sender.chatActivity,
				listener.sender.chatActivity.group, message);
	}

	@Override
	public void onSuccess(Object data) {
		String groupId = (String) data;
		onSuccessString(groupId);
	}

	public void onSuccessString(String groupId) {
	}

	@Override
	public void onError(Object requestId, AbsException exception) {
		String groupId = (String) requestId;
		onErrorString(groupId, exception);
	}

	public void onErrorString(String groupId, AbsException exception) {
	}

	@Override
	public void onRun(Object requestId) throws AbsException {
		// SendResultListener starts this task with a null request id, and casting null to String
		// succeeds.
		String groupId = (String) requestId;
		saveLastMessage(groupId);
	}

}
