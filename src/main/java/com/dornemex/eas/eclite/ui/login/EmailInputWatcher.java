/*
 * Enables the email login screen's nextButton only when both the watched text and emailInput are
 * non-empty, rechecking after each change; the other two callbacks do nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class EmailInputWatcher implements TextWatcher {

	final EmailLoginActivity activity;

	EmailInputWatcher(EmailLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty watched text disables next at once; otherwise emailInput's length decides. For
		// example, "a" with an empty emailInput keeps next disabled.
		if (s.length() <= 0) {
			activity.nextButton.setEnabled(false);
		} else {
			if (activity.emailInput.getText().length() <= 0) {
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
