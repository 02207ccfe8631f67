/*
 * Error callback for the price info request. It is empty, so on failure skuList keeps its previous
 * value.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceInfoErrorListener implements HttpUtils.ErrorListener {

	final ServiceDetailActivity activity;

	ServiceInfoErrorListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
