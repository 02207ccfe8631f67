/*
 * Watches an input on the forgot-password screen and enables submitButton only when both the
 * watched text and codeInput are non-empty. On every change it also refreshes phoneInput's input
 * state through KeyboardUtils.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.KeyboardUtils;

class CaptchaTextWatcher implements TextWatcher {

	final LoginEmailForgetActivity activity;
	
	CaptchaTextWatcher(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Empty watched text disables submit without looking at codeInput; otherwise codeInput
		// decides. For example, watched text "1" with an empty codeInput keeps submit disabled.
		if (s.length() <= 0) {
			activity.submitButton.setEnabled(false);
		} else {
			if (activity.codeInput.getText().length() <= 0) {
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
		KeyboardUtils.updateInputState(activity.phoneInput);
	}
}
