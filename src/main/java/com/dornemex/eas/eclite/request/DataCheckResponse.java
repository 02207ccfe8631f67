/*
 * Handles a generic reply by looking up the data object when one is present, without storing
 * anything from it.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 
 * 通用响应数据处理
 *
 */
public class DataCheckResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		// In org.json, isNull is true both for a missing key and for a JSON null.
		if(!json.isNull("data")) {
			json.getJSONObject("data");
		}
	}
	
}
