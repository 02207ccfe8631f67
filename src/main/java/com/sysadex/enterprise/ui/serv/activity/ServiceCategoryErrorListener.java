/*
 * Error callback for the service category request. It is empty, so a failure leaves
 * ServiceHomeFragment.serviceGroups as it was.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceCategoryErrorListener implements HttpUtils.ErrorListener {

	final ServiceDetailWebActivity activity;

	ServiceCategoryErrorListener(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
