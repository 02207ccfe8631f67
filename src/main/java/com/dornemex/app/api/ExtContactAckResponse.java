/*
 * Parses nothing from the body, so only what the inherited ApiResponse reads is available to
 * callers.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class ExtContactAckResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject object) throws Exception {
	}
}
