/*
 * Enables the forgot-password screen's submitButton only when both the watched text and phoneInput
 * are non-empty. Unlike CaptchaTextWatcher, it leaves keyboard state alone.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

	final LoginEmailForgetActivity activity;
	
	PasswordTextWatcher(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty watched field disables submit whatever phoneInput holds.
		if (s.length() <= 0) {
			activity.submitButton.setEnabled(false);
		} else {
			if (activity.phoneInput.getText().length() <= 0) {
				activity.submitButton.setEnabled(false);
			} else {
				activity.submitButton.setEnabled(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
