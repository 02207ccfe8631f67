/*
 * Back button of the web detail screen. It calls the activity's back method instead of finishing
 * directly.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

	final ServiceDetailWebActivity activity;

	WebBackClickListener(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
