/*
 * Close button of the service detail screen. It finishes the activity directly without setting any
 * result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class ServiceDetailCloseListener implements View.OnClickListener {

	final ServiceDetailActivity activity;

	ServiceDetailCloseListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
