/*
 * Parses a reply whose "data" object carries a code, a token and three access numbers. Each value
 * is copied into a public field for callers to read after parsing.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

/**
 * 描述: 获取接入号码的响应内容
 */
public class AccessNumbersResponse extends ApiResponse {

	public String code;
	public String token;
	public String cmAccessNumber;
	public String cuAccessNumber;
	public String ctAccessNumber;

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		// When "data" is missing or JSON null, every field stays null. When "data" is present but
		// a key is absent, optString stores an empty string instead.
		if (data.has("data") && !data.isNull("data")) {
			JSONObject obj = data.getJSONObject("data");
			code = obj.optString("code");
			token = obj.optString("token");
			cmAccessNumber = obj.optString("cmAccessNumber");
			cuAccessNumber = obj.optString("cuAccessNumber");
			ctAccessNumber = obj.optString("ctAccessNumber");
		}
	}

}
