/*
 * Runnable that hides the soft keyboard using the verification-code activity's context each time
 * it runs.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;

class HideKeyboardTask implements Runnable {

	final ECVerificationCodeActivity activity;
	
	HideKeyboardTask(ECVerificationCodeActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		AppUtils.hideKeyboard(activity.context);
	}
}
