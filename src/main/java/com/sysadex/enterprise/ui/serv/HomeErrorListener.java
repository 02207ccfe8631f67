/*
 * Handles a failed Volley request for the service home data by switching the fragment to its
 * service mall view.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class HomeErrorListener implements HttpUtils.ErrorListener {

	private final ServiceHomeFragment serviceHomeFragment;

	HomeErrorListener(ServiceHomeFragment serviceHomeFragment) {
		this.serviceHomeFragment = serviceHomeFragment;
	}

	@Override
	public void onError(VolleyError error) {
		serviceHomeFragment.showServiceMall();
	}

}
