/*
 * Loads a group's cached messages that match searchKey, through TaskRunner. onRun stores the query
 * result in the activity's pendingList. onSuccess either shows that list or, for short results,
 * hands the adapter's current messages to forwardMessages; errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class MessageLoadTask extends TaskRunner.Callback {
	final ChatActivity activity;
	final String searchKey;
	
	MessageLoadTask(ChatActivity activity, String searchKey) {
		this.activity = activity;
		this.searchKey = searchKey;
	}

	@Override
	public void onSuccess(Object input) {
		refreshList((ToastUtils) input);
	}

	public void refreshList(ToastUtils params) {
		// More than 20 results (21 or more) replace the adapter's messages, jump to the top and
		// clear msgId; 20 or fewer, or a null list, keep the adapter's current list.
		if ((this.activity.pendingList != null) && (this.activity.pendingList.size() > 20)) {
			this.activity.messageAdapter.replaceMessages(this.activity.pendingList);
			this.activity.messageList.setSelection(0);
			this.activity.msgId = null;
		} else {
			this.activity.forwardMessages(this.activity.messageAdapter.getMessages(), this.searchKey);
		}
		// Records the adapter's count after either branch.
		this.activity.pendingCount = this.activity.messageAdapter.getCount();
	}

	public void onError(ToastUtils params, AbsException exception) {
	}

	@Override
	public void onError(Object input, AbsException exception) {
		onError((ToastUtils) input, exception);
	}

	@Override
	public void onRun(Object input) throws AbsException {
		loadMessages((ToastUtils) input);
	}

	public void loadMessages(ToastUtils params) throws AbsException {
		this.activity.pendingList = MsgCacheItem.queryAllMsgAndMsgIndex(this.activity.groupId, this.searchKey);
	}
}
