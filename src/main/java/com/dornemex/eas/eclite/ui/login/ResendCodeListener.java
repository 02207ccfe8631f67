/*
 * Dialog button handler that asks the verification-code activity to request a token login again,
 * using its stored token with the flag set to true.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ResendCodeListener implements BaseDialog.ButtonClickListener {

	final ECVerificationCodeActivity activity;
	
	ResendCodeListener(ECVerificationCodeActivity eCVerificationCodeActivity) {
		activity = eCVerificationCodeActivity;
	}
	
	@Override
	public void onButtonClick(View v) {
		activity.requestTokenLogin(activity.token, true);
	}

}
