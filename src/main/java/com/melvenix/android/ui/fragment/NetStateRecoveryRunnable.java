/*
 * Runs on a new thread when the network returns: it prepares a Looper for that thread,
 * reinitializes the HTTP remoters, then restarts group fetching and the public group list fetch.
 */
package com.melvenix.android.ui.fragment;

import android.os.Looper;

import com.dornemex.eas.eclite.support.net.HttpRemoter;

class NetStateRecoveryRunnable implements Runnable {
	final NewMsgNetStateReceiver receiver;

	NetStateRecoveryRunnable(NewMsgNetStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Looper.prepare();
		HttpRemoter.initRemoters();
		receiver.newMsgFragment.fetcher.startGroupFetch(10000);
		receiver.newMsgFragment.fetcher.startFetchPublicGroupList(15000L);
	}
}
