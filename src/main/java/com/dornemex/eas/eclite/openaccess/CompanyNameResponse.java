/*
 * Takes the company name from the data field nested inside the reply's data object. The getters
 * expose the base class's error text and code.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CompanyNameResponse extends ApiResponse {
	public String companyName;
	
	public String getErrorMessage() {
		return error;
	}
	
	public int getErrorCode2() {
		return errorCode;
	}

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject info = json.optJSONObject("data");
		
		if(info != null) {
			this.companyName = info.optString("data");
		}
		
	}

}
