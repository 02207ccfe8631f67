/*
 * Task callback that passes each result, cast to ApiResponse, to handleResult, which returns on
 * failure and leaves the fragment unchanged either way.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class XTAppSyncCallback extends TaskCallback {
	final XTApplicationFragment fragment;

	XTAppSyncCallback(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	public void handleResult(final ApiResponse result) {
		if (!result.isSuccessful()) {
			return;
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((ApiResponse) result);
	}
}
