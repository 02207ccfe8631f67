package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-characters counter of the task text up to date while the user types.
 */
class ContentTextWatcher implements TextWatcher {
	final CreateTaskFragment fragment;

	ContentTextWatcher(CreateTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// getRemainingCountText also colours the counter red once the text is too long.
		fragment.wordCountText.setText(fragment.getRemainingCountText());
	}
}
