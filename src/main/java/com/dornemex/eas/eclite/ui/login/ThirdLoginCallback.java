/*
 * Dismisses the progress dialog first in every case. On success, if the screen came from
 * activity_login_third, it logs in with the stored third-party access token and open id; on
 * failure it reports the error.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.WeChatAuth;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ThirdLoginCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public ThirdLoginCallback(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		ProgressDialogHelper.getInstance().dismiss();
		if (data.isSuccessful()) {
			if ("activity_login_third".equals(activity.activityFrom)) {
				// Screens from other origins get no follow-up after a successful reply.
				activity.loginWithCredentials(WeChatAuth.accessToken, WeChatAuth.openId, "WECHAT", null, "0", activity.phoneNumber);
			}
		} else {
			activity.onActivateFailed(data.getError());
		}
	}
}
