/*
 * Sets a new password through /openaccess/user/update/password. getParams carries the token and
 * password as given, while getJsonBody replaces the password with its DesUtils.encryptDes output.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.DesUtils;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

//"token": "token",
//"password": "密码",
public class UpdatePasswordRequest extends ApiRequest{

	private String password;
	private String token;
	 
	public UpdatePasswordRequest() {
	 
	}
	
	@Override
	public NameValue[] getParams() { 
		return NameValue.of("token", token).of("password", password).toArray();
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception { 
		JSONObject result = new JSONObject();
		result.put("token", token);
		// The token is passed to DesUtils.encryptDes together with the password, so setToken and
		// setPassword both need to run before the body is built.
		result.put("password", DesUtils.encryptDes(token, password));
		return result;
	}
 
	
	@Override
	public void init() { 
		configure(TYPE_OPEN, "/openaccess/user/update/password");
	}
	
	@Override
	public boolean isJsonMode() {
		return true; 
	}

	public String getPassword() {
		return password;
	}

	public String getToken() {
		return token;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
