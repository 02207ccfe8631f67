/*
 * Sends the uuid field alone as a JSON body to "openaccess/newrest/getUUID". It sets MODE_JSON
 * before configure and returns no name-value pairs.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GetUuidRequest extends AppKeyRequest {
	public String uuid;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("uuid", uuid);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/getUUID");
	}

}
