/*
 * Reads an OAuth token, its secret and a userId from the data object of a reply, and saves the
 * token and secret to UserPrefs as the current pair.
 */
package com.dornemex.app.api;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class OauthTokenResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		if (jObject.isNull("data") || jObject.optString("data").length() == 0) {
			return;
		}
		JSONObject dataObj = jObject.optJSONObject("data");
		// Data that is non-empty but is not an object sets nothing and saves nothing.
		if (dataObj != null) {
			token = dataObj.optString("oauth_token");
			secret = dataObj.optString("oauth_token_secret");
			userId = dataObj.optString("userId");
			UserPrefs.setCurrentMelvenixToken(token);
			UserPrefs.setCurrentMelvenixTokenSecret(secret);
		}
	}
	
	public String token;
	public String secret;
	public String userId;
}
