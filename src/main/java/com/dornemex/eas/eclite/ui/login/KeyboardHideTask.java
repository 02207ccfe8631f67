/*
 * Runnable that hides the soft keyboard for the forgot-password activity each time it runs.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;

class KeyboardHideTask implements Runnable {

	final LoginEmailForgetActivity activity;
	
	KeyboardHideTask(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AppUtils.hideKeyboard(activity);
	}
}
