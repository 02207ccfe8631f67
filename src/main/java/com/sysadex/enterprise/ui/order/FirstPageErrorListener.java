/*
 * Handles a failed first-page order request by putting the fragment's DynamicLayout into its error
 * state, leaving the list's pull indicators untouched.
 */
package com.sysadex.enterprise.ui.order;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class FirstPageErrorListener implements HttpUtils.ErrorListener {
	final OrderListFragment fragment;

	FirstPageErrorListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError volleyError) {
		fragment.mDLayout.showError();
	}
}
