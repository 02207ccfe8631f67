/*
 * Right title-bar button of the web detail screen. It opens the online consult through the
 * activity's openOnlineConsult method.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class WebRightClickListener implements View.OnClickListener {

	final ServiceDetailWebActivity activity;

	WebRightClickListener(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOnlineConsult();
	}
}
