/*
 * Reads the integer uid from the response's data object; it stays 0 when that key is absent.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class GetUidResponse extends ApiResponse {
	
	private int uid = 0;

	@Override
	protected void parseBody(JSONObject obj) throws Exception {
		// getJSONObject throws if data is missing or not an object.
		JSONObject joData = obj.getJSONObject("data");
		if(joData != null)
		{
			if(joData.has("uid"))
			{
				uid = joData.optInt("uid");
			}
		}
	}

	public int getUid() {
		return uid;
	}

	
	
}
