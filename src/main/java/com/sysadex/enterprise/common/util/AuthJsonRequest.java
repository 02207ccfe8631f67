package com.sysadex.enterprise.common.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON 请求（GET、POST、PUT、DELETE），请求头带上已保存的访问令牌
 */
final class AuthJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

	AuthJsonRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	/**
	 * x-auth-token is added only when the token is non-empty.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json");
		String accessToken = HttpUtils.getAccessToken();
		if (accessToken != null && !accessToken.equals("")) {
			headers.put("x-auth-token", accessToken);
		}
		return headers;
	}
}
