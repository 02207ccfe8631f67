/*
 * Builds a JSON-mode request to the open-access advert endpoint. The body carries the current
 * user's openId and open_eid under the keys openid and eid.
 */
package com.dornemex.eas.eclite.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 
 * 获取广告
 *
 */
public class AdvertRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// Returns no form parameters, because the payload comes from getJsonBody instead.
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// CurrentUser.get() is read at body-building time, so the ids are those of the user
		// current when the request is sent.
		paramsMap.put("openid", CurrentUser.get().openId);
		paramsMap.put("eid", CurrentUser.get().open_eid);
		return new JSONObject(paramsMap);
	}

	@Override
	public void init() {
		// Puts the request in JSON mode so that getJsonBody is used.
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/user/advert");
	}
	
}
