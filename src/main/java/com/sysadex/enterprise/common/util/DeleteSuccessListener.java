/*
 * Volley success callback for DELETE requests: it logs the JSON body, runs the expired-login
 * check, then passes the body on.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Response;
import com.sysadex.enterprise.common.logging.Logger;

import org.json.JSONObject;

final class DeleteSuccessListener implements Response.Listener {
	final HttpUtils.SuccessListener callback;
	DeleteSuccessListener(HttpUtils.SuccessListener callback){
		this.callback = callback;
	}

	public void onSuccess(JSONObject response) {
		Logger.debug(HttpUtils.TAG, response.toString());				
		// The check's result is ignored, so the callback runs even after a logout.
		HttpUtils.handleLoginExpired(response);
		if(callback != null){
			callback.onSuccess(response);
		}
	}
	
	@Override
	public void onResponse(Object response) {
		onSuccess((JSONObject)response);
	}
}
