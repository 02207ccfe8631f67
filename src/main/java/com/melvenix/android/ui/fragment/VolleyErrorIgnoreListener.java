package com.melvenix.android.ui.fragment;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * A failed profile sync keeps the stored profile; the next start tries again.
 */
class VolleyErrorIgnoreListener implements HttpUtils.ErrorListener {

	final HomeMainFragmentActivity activity;

	VolleyErrorIgnoreListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
