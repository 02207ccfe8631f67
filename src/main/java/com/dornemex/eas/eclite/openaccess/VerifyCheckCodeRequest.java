/*
 * Sends a phone number and check code to openaccess/newrest/verifyCheckCodeOnly, carrying both as
 * parameters and as a JSON body, with isJsonMode returning true.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 仅验证验证码
 *
 */
public class VerifyCheckCodeRequest extends ApiRequest{
	public String phone;
	public String checkCode;
	
	@Override
	public com.dornemex.eas.eclite.support.net.NameValue[] getParams() {
		return NameValue.of("phone", phone)
				.of("checkCode", checkCode).toArray();
	}
	@Override
	public JSONObject getJsonBody() throws Exception { 
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("phone", phone);
		jsonObject.put("checkCode", checkCode);
		return jsonObject;
	}
	@Override
	public void init() { 
		configure(TYPE_OPEN, "openaccess/newrest/verifyCheckCodeOnly");
		
	}
	
	@Override
	public boolean isJsonMode() { 
		return true; 
	}
	
	@Override
	public com.dornemex.eas.eclite.support.net.NameValue[] getExtraHeaders() {
		return NameValue.of("appkey", "eHVudG9uZw").
		 		of("signature", "Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo").toArray();
	}
}
