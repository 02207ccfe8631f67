/*
 * Forwards any click to onNextClicked on the verification-code activity, without checking which
 * view was clicked.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class VerifyButtonClickListener implements View.OnClickListener {

	final ECVerificationCodeActivity activity;
	
	VerifyButtonClickListener(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onNextClicked();
	}
}
