/*
 * Enables the email login screen's nextButton only when both the watched text and passwordInput
 * are non-empty, rechecking after every change.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordInputWatcher implements TextWatcher {

	final EmailLoginActivity activity;

	PasswordInputWatcher(EmailLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty watched text disables next at once; otherwise passwordInput decides. For example,
		// "x" with an empty passwordInput keeps next disabled.
		if (s.length() <= 0) {
			activity.nextButton.setEnabled(false);
		} else {
			if (activity.passwordInput.getText().length() <= 0) {
				activity.nextButton.setEnabled(false);
			} else {
				activity.nextButton.setEnabled(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
