package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.TaskRunner;

/**
 * Shows the pop-up ad of the ads the home screen holds, once it has started.
 */
class CommonAdCallback extends TaskRunner.Callback<Object> {

	final HomeMainFragmentActivity activity;

	CommonAdCallback(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRun(Object data) throws AbsException {
		// The ads are already held by the screen; nothing is loaded in the background.
	}

	@Override
	public void onSuccess(Object data) {
		if (!activity.isFinishing()) {
			activity.showPopupAd(activity.getAdList());
		}
	}

	@Override
	public void onError(Object data, AbsException e) {
	}
}
