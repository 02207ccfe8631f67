/*
 * Handles the main button of the forgot-password screen. In phone mode it validates the phone,
 * sets actionType to "forget" and submits phoneNumber for verification. In email mode it calls
 * confirmEmail.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class NextStepOrVerifyClickListener implements View.OnClickListener {

	final LoginEmailForgetActivity activity;
	
	NextStepOrVerifyClickListener(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.phoneForget) {
			if (activity.validatePhone()) {
				activity.actionType = "forget";
				activity.submitPhoneVerify(activity.phoneNumber);
			}
		} else {
			activity.confirmEmail();
		}
	}
}
