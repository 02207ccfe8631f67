/*
 * Handles the reply to a request. On success it opens SetNameAndPhotoActivity for a result under
 * request code 22; on failure it passes the server error to onActivateFailed.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetNameNavigateCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public SetNameNavigateCallback(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		if (!data.isSuccessful()) {
			activity.onActivateFailed(data.getError());
		} else {
			ActivityNavigator
					.startActivityForResult(activity, SetNameAndPhotoActivity.class, 22);
		}
	}
}
