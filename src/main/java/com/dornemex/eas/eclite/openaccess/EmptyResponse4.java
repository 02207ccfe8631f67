/*
 * Ignores every field of the response body, so callers rely only on what ApiResponse itself
 * records.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 
 * 用于接口返回body只有success标识的情况
 * 
 */
public class EmptyResponse4 extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		
	}

}
