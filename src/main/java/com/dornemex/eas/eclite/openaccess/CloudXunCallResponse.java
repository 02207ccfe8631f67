/*
 * Pulls callId and createDate from the reply's "data" object. When "data" is missing or JSON null,
 * both fields stay null.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CloudXunCallResponse extends ApiResponse{
	public String callId;
	public String createDate;

	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		if(jsonObj.has("data") && !jsonObj.isNull("data")){
			// optString returns "" for a key that is absent from data.
			this.callId = jsonObj.getJSONObject("data").optString("callId");
			this.createDate = jsonObj.getJSONObject("data").optString("createDate");
		}
	}
}
