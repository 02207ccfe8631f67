/*
 * Asks openaccess/user/hasUserInfo about one user, sending userId as the only key of a JSON body.
 * A null userId leaves the body empty.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class HasUserInfoRequest extends
		AppKeyRequest {

	public String userId;
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("userId", userId); 
		return result;
	}
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/hasUserInfo");
		
	}
	
}
