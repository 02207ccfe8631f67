/*
 * Builds a single Network2 from the reply's "data" object. user stays null when "data" is missing
 * or is not an object.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class UserInfoResponse2 extends ApiResponse {
	public Network2 user;

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		JSONObject json = data.optJSONObject("data");
		if (json != null) {
			user = new Network2(json);
		}
	}
}
