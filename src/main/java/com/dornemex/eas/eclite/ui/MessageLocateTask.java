/*
 * Finds a message by id in a list and scrolls the chat list to it, through TaskRunner. onRun
 * searches and stores the position in selectedIndex. onSuccess moves the selection there and
 * clears the activity's msgId; errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;

class MessageLocateTask extends TaskRunner.Callback {
	/**
	 * -1 means no match; it then stays -1 and onSuccess leaves the list unscrolled.
	 */
	private int selectedIndex = -1;
	
	final ChatActivity activity;
	final List messages;
	
	MessageLocateTask(ChatActivity activity, List messageList) {
		this.activity = activity;
		this.messages = messageList;
	}

	@Override
	public void onSuccess(Object input) {
		scrollToSelected((String)input);
	}

	@Override
	public void onError(Object input, AbsException exception) {
		onError((String)input, exception);
	}
	public void onError(String msgId, AbsException exception) {}

	@Override
	public void onRun(Object input) throws AbsException {
		findMessageIndex((String)input);
	}
	
	public void scrollToSelected(String msgId) {
		if (this.selectedIndex != -1) {
			activity.messageList.setSelection(this.selectedIndex);
			this.activity.msgId = null;
		}
	}
	
	public void findMessageIndex(String msgId) throws AbsException {
		// Scans from the end, so with matches at 1 and 3 in five items the index is 3; null items
		// are skipped.
		for (int i = this.messages.size() - 1; ; --i) {
			if (i < 0) break;
			MessageItem messageItem = (MessageItem) this.messages.get(i);
			if ((messageItem != null) && (msgId.equals(messageItem.msgId))) {
				this.selectedIndex = i;
				break;
			}
		}
	}
}
