/*
 * Sends userId, account, accountType and appClientId as a JSON body to
 * "openaccess/user/bindAccount". getParams supplies no name-value pairs and isJsonMode answers
 * true, so the four values travel only in the body built here.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class BindAccountRequest extends ApiRequest {
	public String userId;
	public String account;
	public String accountType;
	public String appClientId;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("account", account);
		obj.put("accountType", accountType);
		obj.put("appClientId", appClientId);
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/user/bindAccount");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
}
