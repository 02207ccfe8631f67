/*
 * Enables the next button only while both the watched password field and the confirm field hold
 * text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PwdTextWatcher implements TextWatcher {

	public PwdTextWatcher(ECSetPwdActivity activity) {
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
		// Paired with ConfirmPwdTextWatcher, which runs the same check from the other field, so
		// the button follows whichever edit happens last.
		if (s.length() <= 0) {
			activity.nextButton.setEnabled(false);
		} else {
			if (activity.confirmPasswordInput.getText().length() > 0) {
				activity.nextButton.setEnabled(true);
			} else {
				activity.nextButton.setEnabled(false);
			}
		}
	}
}
