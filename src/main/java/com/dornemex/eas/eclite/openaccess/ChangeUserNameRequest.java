/*
 * Sends a new user name to openaccess/user/changeUserName as a JSON body that also carries the
 * token, token secret, app client id and eid.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class ChangeUserNameRequest extends AppKeyRequest{
	
	public String token ;
	public String tokenSecret;
	public String appClientId;
	public String eid;
	public String userName;
	
	@Override
	public JSONObject getJsonBody() throws Exception { 
		JSONObject result = new JSONObject();
		result.put("token", token);
		// The wire keys token_secret and appclientId differ from the field names.
		result.put("token_secret", tokenSecret);
		result.put("appclientId", appClientId);
		result.put("userName", userName);
		result.put("eid", eid);
		return result;
	}
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/changeUserName");
		
	}
}
