/*
 * Shows the create-enterprise screen's clear button only while companyInput holds non-whitespace
 * text, rechecking on every text change.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {

	final CreateEnterpriseActivity activity;

	ClearButtonWatcher(CreateEnterpriseActivity a) {
		this.activity = a;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads companyInput rather than s and trims it, so input such as "   " counts as empty
		// and hides the button.
		String companyName = activity.companyInput.getText().toString().trim();
		if (companyName == null || companyName.length() <= 0) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
