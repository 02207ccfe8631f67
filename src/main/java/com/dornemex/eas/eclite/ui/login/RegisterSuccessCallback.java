/*
 * Handles the reply to a registration request. On failure it passes the server error to
 * onActivateFailed; on success it continues to requestInvite.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class RegisterSuccessCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public RegisterSuccessCallback(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		if (!data.isSuccessful()) {
			activity.onActivateFailed(data.getError());
		} else {
			activity.requestInvite();
		}
	}
}
