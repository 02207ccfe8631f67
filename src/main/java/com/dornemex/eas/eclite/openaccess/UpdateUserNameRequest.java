/*
 * Sets the user name through openaccess/user/update/username. The token and user name go out both
 * as name-value parameters and as a JSON body, and the private fields are filled through the
 * setters before either is built.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class UpdateUserNameRequest extends ApiRequest{
	
	private String token ;
	private String userName;
	
	
	public UpdateUserNameRequest() {
	 
	}
	
	@Override
	public NameValue[] getParams() { 
		return NameValue.of("token", token).of("userName", userName).toArray();
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception { 
		// Both keys are written on every call, and org.json drops any key whose field is still
		// null.
		JSONObject result = new JSONObject();
		result.put("token", token);
		result.put("userName", userName); 
		return result;
	}
 
	
	@Override
	public void init() { 
		configure(TYPE_OPEN, "openaccess/user/update/username");
	}
	
	@Override
	public boolean isJsonMode() {
		return true; 
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
