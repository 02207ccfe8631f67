/*
 * Looks up a person by openId and eid at "openaccess/user/getPersonByEidAndOpenIdForMobile". The
 * same three values are offered both as name-value pairs and as a JSON body, and isJsonMode
 * returns true.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PersonByEidRequest extends ApiRequest {
	public String openId;
	public String eid;
	public String token;	

	@Override
	public NameValue[] getParams() {
		// Keys and values match the JSON body one for one, so a change to one list needs the same
		// change in the other.
		return NameValue.of("openId", openId).of("eid", eid).of("token", token).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("openId", openId);
		obj.put("eid", eid);
		obj.put("token", token);
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/user/getPersonByEidAndOpenIdForMobile");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}	
}
