/*
 * Task callback that casts every result to ApiResponse and passes it to handleResult, which checks
 * isSuccess.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class ResponseCallback extends TaskCallback {

	@Override
	public void onResult(Object obj) {
		handleResult((ApiResponse) obj);
	}

	public void handleResult(ApiResponse resp) {
		if (resp.isSuccess()) {
		}
	}

}
