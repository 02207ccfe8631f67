/*
 * Builds a JSON-mode request to create an unverified user from phone, name and regSourceType, sent
 * only in a JSON body.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class CreateUnverifiedUserRequest2 extends AppKeyRequest {

	@Override
	public NameValue[] getParams() {
		// No form params are sent; every field travels through getJsonBody.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jObject = new JSONObject();
		// org.json removes a key when put is given null, so any unset field is left out of the
		// body.
		jObject.put("phone", phone);
		jObject.put("name", name);
		jObject.put("regSourceType", regSourceType);
		return jObject;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/extcontact/createunverifieduserext");
	}

	public String phone;
	public String name;
	public String regSourceType;
}
