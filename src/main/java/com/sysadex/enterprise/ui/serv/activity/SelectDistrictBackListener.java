/*
 * Back button of the district picker. It delegates to the activity's back method rather than
 * finishing directly.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class SelectDistrictBackListener implements View.OnClickListener {

	final SelectDistrictActivity activity;

	SelectDistrictBackListener(SelectDistrictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
