/*
 * Sends openId, phone, checkCode and isCheckBind as a JSON body to updatePhoneAccountAppkey. It
 * adds appkey and signature headers and sets MODE_JSON before configure.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class UpdatePhoneAccountRequest extends ApiRequest{

	public String openId;
	public String phone;
	public String checkCode;
	/**
	 * Sent as text, not as a JSON boolean.
	 */
	public String isCheckBind;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("openId", openId);
		obj.put("phone", phone);
		obj.put("checkCode", checkCode);
		obj.put("isCheckBind", isCheckBind);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		// The path carries a leading "/", unlike the sibling requests, and is passed to configure
		// as written.
		configure(TYPE_OPEN, "/openaccess/newrest/updatePhoneAccountAppkey");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
	@Override
	public NameValue[] getExtraHeaders() {
		return NameValue.of("appkey", "YOUR_APP_KEY").of("signature", "YOUR_SIGNATURE").toArray();
	}
}
