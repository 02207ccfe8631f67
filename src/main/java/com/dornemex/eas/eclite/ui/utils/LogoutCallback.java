/*
 * Casts the logout request's result to ApiResponse and hands it to handleResult, whose empty body
 * discards it.
 */
package com.dornemex.eas.eclite.ui.utils;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class LogoutCallback extends TaskCallback {

	@Override
	public void onResult(Object result) {
		handleResult((ApiResponse) result);
	}

	public void handleResult(ApiResponse result) {
	}
}
