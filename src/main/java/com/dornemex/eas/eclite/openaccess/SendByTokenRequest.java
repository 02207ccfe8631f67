/*
 * Builds the openaccess/newrest/sendByToken JSON body from flag and phone, adding either a user id
 * with a fixed type or the caller's own type.
 */
package com.dornemex.eas.eclite.openaccess;

import android.text.TextUtils;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class SendByTokenRequest extends AppKeyRequest {
	
	public String flag;
	public String phone;
	public String userId;
	public String type;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("flag", flag);
		result.put("phone", phone);
		// A non-empty userId forces type to WECHAT and ignores the type field: userId "u1" with
		// type "X" sends type WECHAT. An empty userId with a null type sends neither key.
		if (!TextUtils.isEmpty(userId)) {
			result.put("userId", userId);
			result.put("type", "WECHAT");
		}else if (type!=null) {
			result.put("type", type);
		}
		return result;
	}
	
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/sendByToken");
		
	}

}
