/*
 * TaskRunner callback whose onRun calls the fragment's gotoStartActivity and whose onSuccess posts
 * a DomainHolder built from the current AccountSession domain on the event bus. The Integer data
 * is cast in each hook but not otherwise used, and errors reach an empty onIntFailure.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.holder.DomainHolder;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.BusProvider;

class SyncConfigCallback extends Callback {
	final NewMsgFragment newMsgFragment;

	SyncConfigCallback(NewMsgFragment newMsgFragment) {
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
		postSyncEvent((Integer) data);
	}

	@Override
	public void onRun(Object data) throws AbsException {
		loadMessages((Integer) data);
	}
	
	public void postSyncEvent(Integer args) {
		BusProvider.post(new DomainHolder(
				AccountSession.getDomain()));
	}

	public void loadMessages(Integer args) throws AbsException {
		newMsgFragment.gotoStartActivity();
	}
}
