/*
 * Validates both password fields before acting. Mode 1 validates with true and sends the password
 * request. Any other mode validates with false and calls saveAndNext. Nothing is sent when
 * validation fails.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SetPwdSubmitClickListener implements android.view.View.OnClickListener {

	public SetPwdSubmitClickListener(ECSetPwdActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	private final  ECSetPwdActivity activity;

	private final  int mode;

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 1:
				if (activity.validatePasswords(true)) {
					activity.submitPasswordRequest();
				}
				break;
			default:
				if (activity.validatePasswords(false)) {
					activity.saveAndNext();
				}
				break;
		}
	}
}
