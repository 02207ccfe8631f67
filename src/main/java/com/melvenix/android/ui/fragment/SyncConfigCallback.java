package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.holder.DomainHolder;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.BusProvider;

/**
 * TaskRunner callback. Its Object arguments are cast to Integer, so any other type throws
 * ClassCastException.
 */
class SyncConfigCallback extends Callback {
	final NewMsgFragment newMsgFragment;

	SyncConfigCallback(NewMsgFragment newMsgFragment) {
		this.newMsgFragment = newMsgFragment;
	}

	@Override
	public void onError(Object arg0, AbsException arg1) {
		onIntFailure((Integer) arg0, arg1);
	}

	/**
	 * Failures are ignored.
	 */
	public void onIntFailure(Integer arg0, AbsException arg1) {

	}

	@Override
	public void onSuccess(Object arg0) {
		postSyncEvent((Integer) arg0);
	}

	@Override
	public void onRun(Object arg0) throws AbsException {
		// saveCache goes to the start activity.
		loadMessages((Integer) arg0);
	}
	
	public void postSyncEvent(Integer args) {
		// onSuccess posts a DomainHolder for the current account domain through BusProvider.
		BusProvider.post(new DomainHolder(
				AccountSession.getDomain()));
	}

	public void loadMessages(Integer args) throws AbsException {
		newMsgFragment.gotoStartActivity();
	}
}
