/*
 * Handles the reply to the mode request. On success it moves to the set-password screen with mode
 * set and the fromRegister value; on failure it passes the error to onActivateFailed.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetModeCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public SetModeCallback(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {

		if (!data.isSuccessful()) {
			activity.onActivateFailed(data.getError());
		} else {
			activity.gotoSetPwd("set", activity.fromRegister);
		}
	}
}
