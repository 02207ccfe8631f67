/*
 * Sends openId and phone to "openaccess/user/phonebind/fetchcode", both as name-value pairs and as
 * a JSON body, with isJsonMode returning true.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PhoneBindFetchCodeRequest extends ApiRequest {
	public String openId;
	public String phone;
	
	@Override
	public NameValue[] getParams() {
		// The pair order is openId then phone, matching the JSON body.
		return NameValue.of("openId", openId).of("phone", phone).toArray();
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
		configure(TYPE_OPEN, "openaccess/user/phonebind/fetchcode");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
}
