/*
 * Close handler that finishes the tag settings screen without setting a result here.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SettingTagCloseListener implements View.OnClickListener {

	final SettingContactTagsActivity activity;

	SettingTagCloseListener(SettingContactTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
