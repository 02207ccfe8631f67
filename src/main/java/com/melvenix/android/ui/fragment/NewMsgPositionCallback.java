/*
 * TaskRunner callback that moves NewMsgFragment to the next group with unread messages: onRun
 * stores findNextUnreadPosition's result in the fragment's pos, and onSuccess selects that
 * position in the group list view. The Integer data is cast but not otherwise used, and errors
 * reach an empty onIntFailure.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.ListScrollUtils;

class NewMsgPositionCallback extends Callback {

	final NewMsgFragment newMsgFragment;

	NewMsgPositionCallback(NewMsgFragment newMsgFragment) {
		this.newMsgFragment = newMsgFragment;
	}

	@Override
	public void onError(Object data, AbsException e) {
		onIntFailure((Integer) data, e);
	}

	public void onIntFailure(Integer data, AbsException e) {

	}

	@Override
	public void onSuccess(Object data) {
		notifyAdapter((Integer) data);
	}

	@Override
	public void onRun(Object data) throws AbsException {
		advancePosition((Integer)data);
	}

	public void notifyAdapter(Integer args) {
		ListScrollUtils.selectPosition(
				newMsgFragment.groupListView, newMsgFragment.pos);
	}

	public void advancePosition(Integer args) throws AbsException {
		// 跳转到下一个含有未读消息的群
		newMsgFragment.pos = newMsgFragment.findNextUnreadPosition(newMsgFragment.pos);
	}
}
