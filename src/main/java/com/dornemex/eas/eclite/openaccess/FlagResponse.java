/*
 * Extracts the flag string from a data object in the response body.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class FlagResponse extends ApiResponse{
	
	public String flag;

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		// Data that is missing, JSON null or an empty string returns early. Data that is present
		// but not an object also leaves flag null.
		if(json.isNull("data") || json.optString("data").length()==0) {
            return;
        }
		JSONObject data = json.optJSONObject("data");
		if(data != null) {
			flag = data.optString("flag");
		}
	}

}
