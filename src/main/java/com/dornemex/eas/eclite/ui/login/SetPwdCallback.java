/*
 * Handles the reply to the set-password request. On failure it shows the server error and stops;
 * otherwise it calls trackSaveAndNext to continue the flow.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetPwdCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public SetPwdCallback(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	private final  ECSetPwdActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		if (!data.isSuccessful()) {
			activity.showMessage(data.getError());
			return;
		}
		activity.trackSaveAndNext();
	}
}
