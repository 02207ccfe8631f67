/*
 * Response whose body is ignored; parseBody reads nothing from the reply.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class EmptyResponse4 extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		
	}
	
	
}
