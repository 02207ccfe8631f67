/*
 * Hides the soft keyboard on click, passing the email login activity's context field to
 * AppUtils.hideKeyboard.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class KeyboardHideClickListener implements View.OnClickListener {

	final EmailLoginActivity activity;
	
	KeyboardHideClickListener(EmailLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(activity.context);
	}

}
