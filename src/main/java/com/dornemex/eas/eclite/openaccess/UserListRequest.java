/*
 * Requests openaccess/user/elist with a token and a user agent string. The parameter array and the
 * JSON body hold the same two values.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

public class UserListRequest extends ApiRequest {

	private String token;

	public String getToken() {
		return token;
	}

	@Override
	public NameValue[] getParams() {
		// The user agent is rebuilt by HttpRemoter.buildUserAgent on each call rather than stored.
		return NameValue.of("token", token).of("ua", 
				HttpRemoter.buildUserAgent()).toArray();
	}
	

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("token", token); 
		result.put("ua", HttpRemoter.buildUserAgent());
		return result;
	}
	
	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/user/elist");
	}
	
	@Override
	public boolean isJsonMode() {
		return true; 
	}

	public void setToken(String token) {
		this.token = token;
	} 

}
