/*
 * Opens the forgot-password screen in email mode from the email login screen. It passes the shared
 * extras bundle with extra_phone_forget set to false and uses a slide in from the right.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class ForgetPasswordClickListener implements View.OnClickListener {

	final EmailLoginActivity activity;
	
	ForgetPasswordClickListener(EmailLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.extras.putBoolean("extra_phone_forget", false);
		ActivityNavigator.startActivityWithBundle(activity.context, LoginEmailForgetActivity.class, activity.extras);
		// Clears extra_phone_no in the shared extras after the launch call, so later launches from
		// this bundle carry a null phone number.
		activity.extras.putString("extra_phone_no", null);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

}
