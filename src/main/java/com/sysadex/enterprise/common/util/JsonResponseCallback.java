/*
 * Volley JSON listener that logs every response, runs HttpUtils.handleLoginExpired on it, and then
 * delivers it to the optional success callback.
 */
package com.sysadex.enterprise.common.util;

import com.sysadex.enterprise.common.logging.Logger;

import org.json.JSONObject;

final class JsonResponseCallback implements com.android.volley.Response.Listener<JSONObject> {

	final HttpUtils.SuccessListener callback;

	JsonResponseCallback(HttpUtils.SuccessListener callback) {
		super();
		this.callback = callback;
	}

	public void handleJson(JSONObject jsonObject) {
		Logger.debug(HttpUtils.TAG, jsonObject.toString());
		// The expiry check runs first, so the callback sees the response only after that handling.
		HttpUtils.handleLoginExpired(jsonObject);
		if (callback != null) {
			callback.onSuccess(jsonObject);
		}
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		handleJson(jsonObject);
	}

}
