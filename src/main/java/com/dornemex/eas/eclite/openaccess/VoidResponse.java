/*
 * Response for calls whose body is not read. parseBody leaves nothing beyond the inherited
 * ApiResponse state.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class VoidResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		// do nothing
	}
}
