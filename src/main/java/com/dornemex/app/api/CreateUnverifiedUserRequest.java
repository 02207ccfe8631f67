/*
 * Registers an unverified user through the open endpoint. It posts userName, password and a
 * registration source from ToastUtils2 as a JSON body, with fixed appkey and signature headers.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

public class CreateUnverifiedUserRequest extends ApiRequest {
	public String userName;
	public String password;

	@Override
	public NameValue[] getParams() {
		// No name-value parameters; every value goes through getJsonBody.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception{
		JSONObject object = new JSONObject();
		object.put("userName", userName);
		object.put("password", password);
		// The registration source is fetched when the body is built and is not stored on the
		// request.
		object.put("regSource", ToastUtils2.getRegSource());
		return object;
	}

	@Override
	public void init() {
		// JSON mode is set before configure, which matches isJsonMode returning true.
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/createUnVerifiedUser");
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
				.toArray();
	}
}
