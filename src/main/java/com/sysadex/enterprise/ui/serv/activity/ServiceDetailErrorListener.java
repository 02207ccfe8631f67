/*
 * When the service detail request fails, switches the activity's progress layout to its error
 * state. On success, the success listener hides progress instead.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceDetailErrorListener implements HttpUtils.ErrorListener {

	final ServiceDetailActivity activity;

	ServiceDetailErrorListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.progressLayout.showError();
	}
}
