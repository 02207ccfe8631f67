/*
 * Task callback that casts each result to ApiResponse for handleResult, which only checks
 * isSuccessful and changes no fragment state.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class XTAppRefreshCallback extends TaskCallback {
	final XTApplicationFragment fragment;

	XTAppRefreshCallback(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	public void handleResult(final ApiResponse response) {
		if (!response.isSuccessful()) {
			return;
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((ApiResponse) result);
	}
}
