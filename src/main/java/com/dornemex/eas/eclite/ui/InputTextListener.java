/*
 * Passes the share type picked in the share dialog to the activity's sendShareType, skipping null
 * or empty choices.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.dailog.ShareOtherDialog;

class InputTextListener implements ShareOtherDialog.ShareResultCallback {
	final NewsWebViewActivity activity;
	
	InputTextListener(NewsWebViewActivity outer) {
		activity = outer;
	}

	@Override
	public void onShareChosen(String type) {
		if (!TextUtils.isEmpty(type))
		{
			activity.sendShareType(type);
		}
	}
}
