/*
 * Parses like the local recommend response: the "data" array becomes NetworkUser objects through
 * getUsers, and users stays null until parseBody runs.
 */
package com.dornemex.app.api;

import java.util.List;

import org.json.JSONObject;

import com.melvenix.android.domain.NetworkUser;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class RecommendResponse extends ApiResponse {
	public List<NetworkUser> users = null;

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		if (object != null) {
			users = NetworkUser.getUsers(object.optJSONArray("data"));
		}
	}
}
