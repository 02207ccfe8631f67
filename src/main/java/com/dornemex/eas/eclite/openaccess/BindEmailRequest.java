/*
 * Describes the openaccess/user/bindemail call. The four public fields token, openId, email and
 * password are copied into both a name-value parameter array and a JSON body, and isJsonMode
 * returns true.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class BindEmailRequest  extends ApiRequest {
	
	public String token;
	public String openId;
	public String email;
	public String password;
	
	@Override
	public NameValue[] getParams() {
		return NameValue.of("token", token).of("openId", openId).of("email", email).of("password", password).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception { 
		// org.json drops a key whose value is null, so any field left unset is absent from the
		// body.
		JSONObject result = new JSONObject();
		result.put("token", token);
		result.put("openId", openId);
		result.put("email", email);
		result.put("password", password);
		return result;
	}
	
	@Override
	public void init() { 
		configure(TYPE_OPEN, "openaccess/user/bindemail");
	}
	
	@Override
	public boolean isJsonMode() {
		return true; 
	}
}
