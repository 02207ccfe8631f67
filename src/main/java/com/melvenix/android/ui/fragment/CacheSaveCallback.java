/*
 * Background task callback that asks RemoteSyncManager to load the public account's group list,
 * passing the last fetch time stored in Cache for that public id; NewMsgSyncListener starts it
 * when its countdown finishes.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;
import com.dornemex.eas.eclite.cache.Cache;

class CacheSaveCallback extends Callback<Object> {
	final NewMsgSyncListener syncListener;

	CacheSaveCallback(NewMsgSyncListener syncListener) {
		this.syncListener = syncListener;
	}

	@Override
	public void onError(Object data, AbsException e) {

	}

	@Override
	public void onSuccess(Object data) {

	}

	@Override
	public void onRun(Object data) throws AbsException {
		// The fragment's publicId is read through the sync listener on each run, and the same id
		// is used to look up the time and to load the list.
		String lastFetchTime = Cache
				.getGroupLastFetchTime(syncListener.newMsgFragment.publicId);
		RemoteSyncManager.getInstance().loadPublicAccountGroupList(
				syncListener.newMsgFragment.publicId, lastFetchTime);
	}

}
