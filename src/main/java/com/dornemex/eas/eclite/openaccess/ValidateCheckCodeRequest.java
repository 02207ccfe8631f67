/*
 * Checks a verification code by sending phone and token as the JSON body to the open valicheckcode
 * path in JSON mode.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 描述: 校验验证码
 */
public class ValidateCheckCodeRequest extends ApiRequest {

	private String phone;
	private String token;

	@Override
	public NameValue[] getParams() {
		// Null: no form parameters; phone and token go only in the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("phone", phone);
		// A null phone or token is dropped from the body by JSONObject.put, so both must be set
		// before sending for the server to see them.
		o.put("token", token);
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/valicheckcode");
	}

	public String getPhone() {
		return phone;
	}

	public String getToken() {
		return token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
