/*
 * Reads token and tokenSecret from the reply's "data" object and also writes them into
 * WeChatAuth's static accessToken and openId, so the last reply parsed sets those shared values.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.util.WeChatAuth;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class TokenResponse extends ApiResponse {

	private String token;
	private String tokenSecret;

	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		if (jsonObj.has("data") && !jsonObj.isNull("data")) {
			// When either key is missing from data, optString sets "" and that empty text is
			// copied into WeChatAuth as well.
			this.token = jsonObj.getJSONObject("data").optString("token");
			this.tokenSecret = jsonObj.getJSONObject("data").optString("tokenSecret");
			WeChatAuth.accessToken = token;
			WeChatAuth.openId = tokenSecret;
		}
	}
}
