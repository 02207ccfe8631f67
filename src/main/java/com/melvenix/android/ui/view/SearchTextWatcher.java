package com.melvenix.android.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search button of the header while the search box holds text, and hides it when the
 * box is emptied. The header's search listener, once set, hears of each change: onClear when the
 * box is emptied, onTextChange otherwise.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchHeaderView headerView;

	SearchTextWatcher(SearchHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		headerView.searchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		if (headerView.searchListener != null) {
			if (TextUtils.isEmpty(s)) {
				headerView.searchListener.onClear();
			} else {
				headerView.searchListener.onTextChange();
			}
		}
	}
}
