/*
 * Shows the clear button whenever the search field holds any text, and hides it when the field is
 * empty. This is checked on every text change, and the before and after callbacks do nothing.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchLocationTextWatcher implements TextWatcher {
    final SearchLocationActivity activity;

    SearchLocationTextWatcher(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the activity's field rather than the s argument; a text of only spaces still
        // counts as text and shows the button.
        String key = activity.searchEdit.getText().toString();
        if (key != null && key.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
