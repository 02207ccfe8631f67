/*
 * Error listener for the code check. onError has an empty body, so a failed request neither shows
 * a message nor moves to the next screen.
 */
package com.sysadex.enterprise.ui.global;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class VerifyCodeErrorCallback implements HttpUtils.ErrorListener {
	VerifyCodeErrorCallback(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdActivity activity;

	@Override
	public void onError(VolleyError error) {
	}
}
