/*
 * Sends userid and token as a JSON body to "openaccess/newrest/getjoincompanyapply", together with
 * appkey and signature headers. Both values come only through setUserid and setToken. Until each
 * setter runs its value stays null, and org.json then leaves that key out of the body.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class JoinCompanyApplyRequest  extends ApiRequest {
	private String token;
	private String userid;
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("userid", userid);
		obj.put("token", token);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/getjoincompanyapply");
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		return NameValue.of("appkey", "YOUR_APP_KEY").of("signature", "YOUR_SIGNATURE").toArray();
	}
}
