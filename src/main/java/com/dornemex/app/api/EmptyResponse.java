/*
 * Accepts any body without reading it, so the outcome rests only on the inherited response
 * handling.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class EmptyResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject object) throws Exception {
	}
}
