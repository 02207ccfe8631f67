/*
 * Reads codeId from the reply's "data" object. It stays null when data is absent, null, empty text
 * or not an object.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CodeIdResponse2 extends ApiResponse { 
	public String codeId;
	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		if(!jsonObj.isNull("data"))
		{
			// Data given as "" returns here. A non-object value such as a number passes this check
			// but yields null from optJSONObject below.
			if (jsonObj.optString("data").length() == 0) {
				return;
			}
			JSONObject obj = jsonObj.optJSONObject("data");
			if (obj != null) {
				codeId = obj.optString("codeId");
			}
		}
	}
}
