/*
 * Searches networks by keywords on behalf of the user held in CurrentUser, paging with begin and
 * count.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class SearchNetworksRequest extends AppKeyRequest {
	public String keywords;
	public int begin;
	public int count;

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("userid", CurrentUser.get().getUserId());
		json.put("keywords", keywords);
		// Paging values go out as strings, not JSON numbers: begin 20 and count 10 become "20" and
		// "10".
		json.put("begin", String.valueOf(begin));
		json.put("count", String.valueOf(count));
		return json;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/searchnetworks");
	}
}
