/*
 * Flips the stored pwd_show flag, which reads as false when absent, and then asks the activity to
 * toggle visibility.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.config.prefs.ShellPreferences;

class PwdVisibilityClickListener implements android.view.View.OnClickListener {

	public PwdVisibilityClickListener(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	private final  ECSetPwdActivity activity;

	@Override
	public void onClick(View v) {
		boolean isShowOfPwd = ShellPreferences.getInstance().getBooleanDefaultFalse("pwd_show");
		ShellPreferences.getInstance().putBoolean2("pwd_show", !isShowOfPwd);
		// The preference is written first, so any read of pwd_show during the toggle sees the new
		// value.
		activity.togglePasswordVisibility();
	}
}
