package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

/**
 * parseBody reads nothing, so this type adds no fields of its own.
 */
public class EmptyResponse2 extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		// The response body carries nothing to read
	}

}
