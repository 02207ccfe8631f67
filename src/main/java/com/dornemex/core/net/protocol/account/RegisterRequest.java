package com.dornemex.core.net.protocol.account;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

/**
 * Registers an account with a phone number as user name and the DES-encrypted password.
 */
public class RegisterRequest extends AppKeyRequest {
	public String userName;
	public String password;

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("userName", userName);
		json.put("password", password);
		return json;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/register");
	}
}
