/*
 * Handles the reply to a phone reset verification request for the forgot-password screen.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ResetVerifyResponseCallback extends TaskCallback {

	final LoginEmailForgetActivity activity;
	
	ResetVerifyResponseCallback(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		ApiResponse ar = (ApiResponse) result;
		handleResult(ar);
	}

	public void handleResult(ApiResponse ar) {
		// On failure it reports the error, clears codeInput and refreshes the captcha, so the next
		// attempt needs a new code typed against a new image. On success it calls onLoginPrepared.
		if (!ar.isSuccessful()) {
			activity.onSendCodeFailed(ar.getError());
			activity.codeInput.setText("");	
			activity.refreshCaptcha();
		} else {
			activity.onLoginPrepared();
		}
	}
}
