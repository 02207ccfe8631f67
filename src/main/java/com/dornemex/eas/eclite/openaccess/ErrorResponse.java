/*
 * Skips the body and exposes the inherited error text and error code under the names getErrorMsg
 * and getErrorNo.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class ErrorResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		// do nothing
	}

	public String getErrorMsg() {
		return error;
	}

	public int getErrorNo() {
		return errorCode;
	}

}
