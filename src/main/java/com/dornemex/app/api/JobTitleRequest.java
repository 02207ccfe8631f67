/*
 * Fetches a job title by posting the token in a JSON body to the open endpoint; getParams returns
 * null, so the token travels only in the body.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class JobTitleRequest extends ApiRequest {
	private String token;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception{
		JSONObject object = new JSONObject();
		object.put("token", token);
		return object;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/user/getJobTitle");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	/**
	 * token stays null until setToken is called, and the body then carries a null value.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
