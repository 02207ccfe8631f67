/*
 * Holds a users list of Network2. parseBody reads nothing, so users stays null after parsing.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.List;

import org.json.JSONObject;

public class UserListResponse2 extends ApiResponse {
	public List<Network2> users;

	@Override
	protected void parseBody(JSONObject data) throws Exception {

	}
}
