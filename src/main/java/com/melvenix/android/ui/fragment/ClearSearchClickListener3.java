/*
 * Empties the fragment's search box when clicked; any text watcher on that box then sees the empty
 * text.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class ClearSearchClickListener3 implements View.OnClickListener {
	final AppCenterFragment appCenterFragment;

    ClearSearchClickListener3(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void onClick(View view) {
        appCenterFragment.searchEdit.setText("");
	}
}
