/*
 * Sends openId and phone as a JSON body, setting MODE_JSON in init before configure. getParams
 * supplies no name-value pairs, and isJsonMode answers true.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PhoneBindRequest extends ApiRequest {
	public String openId;
	public String phone;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("openId", openId);
		obj.put("phone", phone);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/xxxx");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
}
