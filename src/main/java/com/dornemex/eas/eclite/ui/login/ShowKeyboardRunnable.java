/*
 * Each time it runs, it hides the soft keyboard of the set-password activity.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;

class ShowKeyboardRunnable implements Runnable {

	public ShowKeyboardRunnable(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	private final  ECSetPwdActivity activity;

	@Override
	public void run() {
		AppUtils.hideKeyboard(activity.mActivity);
	}
}
