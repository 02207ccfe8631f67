package com.melvenix.android.ui.fragment;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * A failed order lookup leaves the home screen on its current tab.
 */
class VolleyErrorIgnoreListenerAlt implements HttpUtils.ErrorListener {

	final HomeMainFragmentActivity activity;

	VolleyErrorIgnoreListenerAlt(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
