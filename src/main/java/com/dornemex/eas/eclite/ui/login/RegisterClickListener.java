/*
 * Opens ECRegisterRealActivity from the email login screen with a right-to-left slide, then
 * reports the register type with the "邮箱登录" label.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

class RegisterClickListener implements View.OnClickListener {

	final EmailLoginActivity activity;
	
	RegisterClickListener(EmailLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ECRegisterRealActivity.class);
		activity.startActivity(intent);
		// Must follow startActivity so the transition applies to this launch.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		EventReporter.reportRegisterType(activity.context, "邮箱登录");
	}

}
