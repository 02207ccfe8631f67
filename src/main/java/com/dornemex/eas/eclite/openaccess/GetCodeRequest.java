/*
 * Requests a verification code for a phone number. init selects JSON mode and the open getcode
 * path, and getJsonBody sends the phone given to setPhone as the only field.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 描述: 获取验证码
 */
public class GetCodeRequest extends ApiRequest {

	private String phone;

	@Override
	public NameValue[] getParams() {
		// Returns null, so nothing goes as form parameters and the phone travels only in the JSON
		// body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("phone", phone);
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/getcode");
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
