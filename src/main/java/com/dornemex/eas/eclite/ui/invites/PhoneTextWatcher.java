package com.dornemex.eas.eclite.ui.invites;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Invite stays disabled while the phone number is empty.
 */
class PhoneTextWatcher implements TextWatcher {

	final InvitesPhoneNumberActivity activity;

	PhoneTextWatcher(InvitesPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.inviteButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
