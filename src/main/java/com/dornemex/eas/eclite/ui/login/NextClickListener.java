/*
 * Handles the next button on the email login screen. Clicks from other views are ignored. If the
 * credentials changed, the login state is reset before the login is submitted.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.sysadex.enterprise.R;

class NextClickListener implements View.OnClickListener {

	final EmailLoginActivity activity;
	
	NextClickListener(EmailLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login_next) {
			if (activity.hasCredentialsChanged()) {
				activity.resetLoginState();
			}
			activity.submitLogin();
		}
		
	}

}
