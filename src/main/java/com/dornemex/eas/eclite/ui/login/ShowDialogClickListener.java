/*
 * On click, creates platform 1 from WeChatAuth and stores it in loginCallback. Authorization
 * starts only if that platform reports itself available.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.WeChatAuth;

class ShowDialogClickListener implements View.OnClickListener {
	
	final LoginBaseFrameActivity activity;
	
	ShowDialogClickListener(LoginBaseFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Assigned before the availability check, so loginCallback is replaced even when
		// authorization does not start.
		activity.loginCallback = WeChatAuth.getInstance().createPlatform(1);
		if (activity.loginCallback.isAvailable(activity.context)) {
			activity.loginCallback.authorize();
		}
	}
}
