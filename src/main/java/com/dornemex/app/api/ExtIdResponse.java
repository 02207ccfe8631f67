/*
 * Reads extid from the data object of a reply into extId.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class ExtIdResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		// Missing, null or empty-string data leaves extId null, and so does data that is not an
		// object, through optJSONObject.
		if (jObject.isNull("data") || jObject.optString("data").length() == 0) {
			return;
		}
		JSONObject dataObj = jObject.optJSONObject("data");
		if (dataObj != null) {
			extId = dataObj.optString("extid");
		}
	}
	
	public String extId;
}
