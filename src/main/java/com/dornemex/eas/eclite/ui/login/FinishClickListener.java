/*
 * Closes the company selection screen when the view is clicked, with no other effect.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
	private final ECSelectCompanyActivity activity;
	FinishClickListener(ECSelectCompanyActivity activity) { this.activity = activity; }
	@Override public void onClick(View v) { activity.finish(); }
}
