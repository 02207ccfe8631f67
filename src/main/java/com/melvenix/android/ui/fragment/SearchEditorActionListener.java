/*
 * Starts an app search from the keyboard's search action or an Enter key, passing the trimmed text
 * of the search box to searchApps.
 */
package com.melvenix.android.ui.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final AppCenterFragment appCenterFragment;

    SearchEditorActionListener(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter sends a down and an up event; searching only on down, or on an IME
            // action where event is null, gives one search per press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchKey = this.appCenterFragment.searchEdit.getText().toString().trim();
                this.appCenterFragment.searchApps(searchKey);
            }
			return true;
		}
		return false;
	}
}
