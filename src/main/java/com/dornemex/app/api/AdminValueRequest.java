/*
 * Describes an open-access query whose method string selects the operation. method, eid, openid
 * and token go out both as name-value parameters and as a JSON body with the same keys.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AdminValueRequest extends ApiRequest {
	/**
	 * The two named values for the method field; any other string is passed through unchanged.
	 */
	public static final String IS_ADMIN_METHOD = "isadmin";
	public static final String GET_PARAM_METHOD = "getParam";
	public String method;
	public String eid;
	public String openid;
	public String token;

	@Override
	public NameValue[] getParams() {
		return new NameValue[] { create("method", method),
				create("eid", eid), create("openid", openid), create("token", token) };
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject object = new JSONObject();
		object.put("method", method);
		object.put("eid", eid);
		object.put("openid", openid);
		object.put("token", token);
		return object;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/getAdminValue");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}
}
