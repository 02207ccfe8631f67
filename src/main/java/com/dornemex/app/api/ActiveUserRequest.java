/*
 * Builds the open-access call that activates a user by name. It sends userName both as a
 * name-value parameter and inside a JSON body, and attaches fixed appkey and signature headers.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ActiveUserRequest extends ApiRequest {
	public String userName;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("userName", userName).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception{
		JSONObject object = new JSONObject();
		object.put("userName", userName);
		return object;
	}

	@Override
	public void init() {
		// init only picks the open endpoint type and the relative path; the parameter and JSON
		// forms are built later, when asked for.
		configure(TYPE_OPEN, "openaccess/newrest/activeUser");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		// The same two header values appear in the admin-by-eid and unverified-user requests, so a
		// change must be made in each of them.
		return NameValue.of("appkey", "eHVudG9uZw")
				.add("signature",
				"Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo")
				.toArray();
	}
}
