/*
 * Countdown listener that, when the countdown finishes, sends a TaskRunner job with null data
 * whose CacheSaveCallback loads the public group list; ticks are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.CountdownHelper.CountdownListener;

class NewMsgSyncListener implements CountdownListener {
	final NewMsgFragment newMsgFragment;

	NewMsgSyncListener(NewMsgFragment newMsgFragment) {
		this.newMsgFragment = newMsgFragment;
	}

	@Override
	public void onFinish() {
		TaskRunner.sendForResult(null, new CacheSaveCallback(this));
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
