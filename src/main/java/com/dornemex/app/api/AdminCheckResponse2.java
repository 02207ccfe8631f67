/*
 * Parses an admin-check reply into two public flags: requestSuccess comes from the success key and
 * isAdmin from the boolean data field.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class AdminCheckResponse2 extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		requestSuccess = jObject.optBoolean("success", false);
		// isAdmin keeps its false default unless success holds.
		if (success) {
			isAdmin = jObject.optBoolean("data", false);
		}
	}

	public boolean requestSuccess = false;
	
	public boolean isAdmin = false;
}
