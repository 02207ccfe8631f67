/*
 * Task callback for the phone check request. The result is cast to AccessNumbersResponse. A
 * failure forwards the error text to activity.onResetFailed, and a success passes the typed
 * response to activity.onPhoneCheckResult.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.openaccess.AccessNumbersResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class LoginCheckCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;

    LoginCheckCallback(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onResult(Object result) {
		onCheckResult((ApiResponse)result);
	}

	public void onCheckResult(ApiResponse response) {
		// The cast runs before the success check, so the result must be an AccessNumbersResponse
		// even when the request failed.
		AccessNumbersResponse resp = (AccessNumbersResponse) response;
		if (!response.isSuccessful()) {
            activity.onResetFailed(response.getError());
		} else {
            activity.onPhoneCheckResult(resp);
		}
	}};
