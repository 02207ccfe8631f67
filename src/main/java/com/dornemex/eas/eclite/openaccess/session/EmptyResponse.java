/*
 * Response for calls whose body is not read: parseBody does nothing with the payload.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class EmptyResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject body) throws Exception {
	}
}
