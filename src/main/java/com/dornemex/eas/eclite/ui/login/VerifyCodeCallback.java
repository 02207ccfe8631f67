/*
 * Handles the reply to a code-send request. On failure it passes the error to onSendCodeFailed; on
 * success it calls onLoginPrepared.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class VerifyCodeCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public VerifyCodeCallback(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		if (!data.isSuccessful()) {
			activity.onSendCodeFailed(data.getError());
		} else {
			activity.onLoginPrepared();
		}
	}
}
