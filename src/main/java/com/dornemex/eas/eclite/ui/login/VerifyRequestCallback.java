/*
 * Handles a verification request reply for the activity reached through holder.parent. A failure
 * passes the server error to onSendCodeFailed, and success calls onLoginPrepared.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class VerifyRequestCallback extends TaskCallback {

	final ConfirmResendListener holder;
	
	VerifyRequestCallback(ConfirmResendListener l) {
		holder = l;
	};

	@Override
	public void onResult(Object result) {
		// Requires the result to be an ApiResponse; any other type throws ClassCastException.
		ApiResponse ar = (ApiResponse) result;

		handleResult(ar);
	}

	public void handleResult(ApiResponse ar) {
		if (!ar.isSuccessful()) {
			holder.parent.activity.onSendCodeFailed(ar.getError());
		} else {
			holder.parent.activity.onLoginPrepared();
		}
	}
}
