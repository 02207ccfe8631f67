/*
 * Reads the body's success flag into requestSuccess, and reads the admin boolean from "data" only
 * when the inherited success field is set; otherwise isAdmin stays false.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class AdminCheckResponse extends ApiResponse {
	public boolean isAdmin = false;
	public boolean requestSuccess = false;

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		requestSuccess = object.optBoolean("success", false);
		if (success) {
			isAdmin = object.optBoolean("data", false);
		}
	}
}
