/*
 * Requests a new code from the set-password screen by calling handleEmailLogin with the stored
 * phone number and false.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SendCodeClickListener implements android.view.View.OnClickListener {

	public SendCodeClickListener(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	private final  ECSetPwdActivity activity;

	@Override
	public void onClick(View v) {
		activity.handleEmailLogin(activity.phoneNumber, false);
	}
}
