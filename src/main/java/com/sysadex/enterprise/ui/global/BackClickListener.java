/*
 * Closes the forgot-password screen by finishing the activity when the attached view is clicked.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
