/*
 * Reads eid from the data object of a reply through optString2 and exposes it with a getter and
 * setter.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class EidResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		if (!jObject.isNull("data")) {
			// getJSONObject throws if data is present but is not an object.
			eid = optString2(jObject.getJSONObject("data"), "eid");
		}
	}
	
	private String eid;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}
}
