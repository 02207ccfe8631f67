/*
 * Asks the open endpoint for the administrator of the enterprise identified by eid. eid travels in
 * a JSON body, and the headers add the current static open token from HttpRemoter.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AdminByEidRequest extends ApiRequest {
	public String eid;

	@Override
	public NameValue[] getParams() {
		// Returns no name-value parameters, so eid is carried only by the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject object = new JSONObject();
		object.put("eid", eid);
		return object;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/getAdminByEid");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		return NameValue.of("appkey", "eHVudG9uZw")
				.add("signature",
				"Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo")
				.add("openToken", HttpRemoter.openToken)
				.toArray();
	}
}
