/*
 * Asks "openaccess/contacts/cloudXunCall" to place a call for userId to toPhone. It sends a JSON
 * body along with appkey and signature headers, and sets MODE_JSON in init before configure.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class CloudXunCallRequest extends ApiRequest{
	
	public String toPhone;
	public String userId;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("toPhone", toPhone);
		// The token is read from the static HttpRemoter.openToken when the body is built, not from
		// the "openToken" preference that some sibling requests use.
		obj.put("token", HttpRemoter.openToken);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/contacts/cloudXunCall");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		// Headers are chained into one array through NameValue.of(...).of(...), giving the pair
		// order appkey then signature.
		return NameValue.of("appkey", "YOUR_APP_KEY").of("signature", "YOUR_SIGNATURE").toArray();
	}
}
