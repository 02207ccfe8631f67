/*
 * Hides the soft keyboard on click, passing the forgot-password activity itself, rather than its
 * context field, to AppUtils.hideKeyboard.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class KeyboardDismissClickListener implements View.OnClickListener {

	final LoginEmailForgetActivity activity;
	
	KeyboardDismissClickListener(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(activity);
	}
}
