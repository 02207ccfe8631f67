/*
 * Handles a reply whose body carries nothing to keep, since parseBody reads no field of the JSON.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 
 * 空的响应消息处理
 *
 */
public class AckResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		
	}

}
