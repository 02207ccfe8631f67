/*
 * Calls openaccess/newrest/checkCodeTokenAndSendMsg with a JSON body. The body holds hashed forms
 * of uuidKey and of token joined to key, plus the plain phone number.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.melvenix.android.util.HashUtils;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class CheckCodeTokenRequest extends AppKeyRequest {
	
	public String uuidKey;
	public String token;
	public String key;
	public String phone;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("uuidKey", HashUtils.md(uuidKey));
		// token and key are concatenated before hashing: token "abc" and key "xyz" are hashed as
		// "abcxyz". A null key is appended as the text null.
		result.put("token", HashUtils.md(token+key));
		result.put("phone", phone);
		return result;
	}
	
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/checkCodeTokenAndSendMsg");
		
	}
}
