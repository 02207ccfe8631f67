/*
 * Handles a reply whose parseBody reads nothing from the JSON body.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class StatusResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
	}
}
