/*
 * Closes the second reset-password screen by finishing the activity when the attached view is
 * clicked.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

class NextBackClickListener implements View.OnClickListener {
	NextBackClickListener(final ForgetPwdNextActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdNextActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
