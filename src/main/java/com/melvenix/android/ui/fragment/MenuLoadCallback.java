package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.TaskRunner;

/**
 * Once the footer grid is set up, opens the tab that is marked selected (the first one on a
 * fresh start).
 */
class MenuLoadCallback extends TaskRunner.Callback<Object> {

	final HomeMainFragmentActivity activity;

	MenuLoadCallback(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRun(Object data) throws AbsException {
		// The menu items are built on the UI thread; there is nothing to load here.
	}

	@Override
	public void onSuccess(Object data) {
		if (!activity.isFinishing()) {
			activity.selectFooterTab(activity.footerMenuAdapter.getSelectedIndex());
		}
	}

	@Override
	public void onError(Object data, AbsException e) {
	}
}
