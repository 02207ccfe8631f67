/*
 * Response for calls whose reply body is not needed; parseBody reads nothing from the JSON.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

/**
 * 空返回对象，不解析返回数据
 */
public class EmptyResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		return;
	}

}
