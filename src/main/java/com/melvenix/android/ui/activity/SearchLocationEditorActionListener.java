package com.melvenix.android.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melvenix.android.util.AppUtils;

class SearchLocationEditorActionListener implements TextView.OnEditorActionListener {
    final SearchLocationActivity activity;

    SearchLocationEditorActionListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action (of a key, its down event only) starts a new search from page 1 with the
        // current text. Returning true consumes the action.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        activity.keyWord = activity.searchEdit.getText().toString();
        activity.pageIndex = 1;
        activity.searchLocation(activity.selectedLocation, true);
        AppUtils.hideKeyboard(activity);
        return true;
    }
}
