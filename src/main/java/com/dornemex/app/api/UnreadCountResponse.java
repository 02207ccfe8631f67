/*
 * Reads unReadTotalCount and public_statuses from the data object of a reply into count and
 * publicStatusCount.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class UnreadCountResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		if (jObject.has("data") && !jObject.isNull("data")) {
			// Both values default to 0 when a key is missing, and getJSONObject throws if data is
			// not an object.
			count = jObject.getJSONObject("data").optInt("unReadTotalCount", 0);
			publicStatusCount = jObject.getJSONObject("data").optInt("public_statuses", 0);
		}
	}

	public int count;
	
	public int publicStatusCount;
}
