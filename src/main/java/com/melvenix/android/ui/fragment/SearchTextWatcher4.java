/*
 * Keeps the clear button and empty view in step with the search box. Text present shows the clear
 * button; empty text hides both it and noDataView.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher4 implements TextWatcher {
	final AppCenterFragment appCenterFragment;

    SearchTextWatcher4(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The text is read back from searchEdit rather than from the callback arguments, so
        // deleting the last character counts as empty.
        String searchKey = appCenterFragment.searchEdit.getText().toString();
        if ((searchKey != null) && (searchKey.length() > 0)) {
            this.appCenterFragment.searchClearButton.setVisibility(View.VISIBLE);
            return;
        }
        this.appCenterFragment.searchClearButton.setVisibility(View.GONE);
        this.appCenterFragment.noDataView.setVisibility(View.GONE);
    }
}
