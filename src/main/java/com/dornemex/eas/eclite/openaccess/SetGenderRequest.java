/*
 * Sets the user's gender through the open setGender path in JSON mode. It sends the value as a
 * string and adds fixed appkey and signature headers plus the current openToken.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 功能：设置性别<br>
 */
public class SetGenderRequest extends AppKeyRequest {
	public int gender;

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		// Converted to text, so gender 1 goes out as "1".
		o.put("gender", String.valueOf(gender));
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/setGender");
	}

	@Override
	public NameValue[] getExtraHeaders() {
		// The appkey and signature match those used by the join-apply request. openToken is read
		// from HttpRemoter each time headers are built.
		return NameValue
				.of("appkey", "eHVudG9uZw")
				.of("signature",
						"Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo")
				.of("openToken", HttpRemoter.openToken).toArray();
	}
}
