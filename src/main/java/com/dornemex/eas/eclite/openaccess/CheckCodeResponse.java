/*
 * Parses a code-check reply by copying checkCode from the "data" object. It derives checkPassed
 * from that object's message text.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

/**
 * 响应类
 */
public class CheckCodeResponse extends ApiResponse {
	public boolean checkPassed = false;
	public String checkCode;

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		if (data.has("data") && !data.isNull("data")) {
			JSONObject opt = data.optJSONObject("data");

			checkCode = opt.optString("checkCode");

			String message = opt.optString("message");

			if (message != null) {
				// The comparison is exact and case-sensitive, so "true" passes while "True", "" or
				// a missing message leave checkPassed false.
				checkPassed = message.equals("true");
			}

		}
	}

}
