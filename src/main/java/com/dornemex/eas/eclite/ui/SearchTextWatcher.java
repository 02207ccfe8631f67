package com.dornemex.eas.eclite.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Hands each new keyword to the search thread, starting it on the first one. An emptied box
 * clears the results and hides their list.
 */
class SearchTextWatcher implements TextWatcher {
    final PersonContactsSelectActivity activity;

    SearchTextWatcher(PersonContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            activity.searchAdapter.setItems(new ArrayList());
            activity.hideSearchResults();
            return;
        }
        if (activity.searchThread.getState() == Thread.State.NEW) {
            activity.searchThread.startThread();
        }
        activity.searchThread.onKeywordChanged(keyword);
    }
}
