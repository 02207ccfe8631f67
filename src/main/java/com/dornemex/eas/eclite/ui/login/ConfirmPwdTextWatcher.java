/*
 * Enables the next button only while both the watched confirm field and the password field hold
 * text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPwdTextWatcher implements TextWatcher {

	public ConfirmPwdTextWatcher(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	private final  ECSetPwdActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This mirrors PwdTextWatcher, so the button state is correct whichever field changes
		// last. Clearing either field disables the button.
		if (s.length() <= 0) {
			activity.nextButton.setEnabled(false);
		} else {
			if (activity.passwordInput.getText().length() > 0) {
				activity.nextButton.setEnabled(true);
			} else {
				activity.nextButton.setEnabled(false);
			}
		}
	}
}
