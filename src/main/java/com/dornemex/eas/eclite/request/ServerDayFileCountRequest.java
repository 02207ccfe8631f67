/*
 * Posts a JSON body of networkId, threadId and desc to the servendayfilecount path. It adds an
 * openToken header taken from HttpRemoter's shared static value.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class ServerDayFileCountRequest extends ApiRequest {
	public String networkId;
	public String threadId;
	public boolean description;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		// org.json drops a key whose value is null, so an unset networkId or threadId is left out
		// of the body.
		json.put("networkId", networkId);
		json.put("threadId", threadId);
		json.put("desc", description);
		return json;
	}

	@Override
	public void init() {
		configure(TYPE_NORMAL, "/docrest/doc/user/servendayfilecount");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		return NameValue.of("openToken", HttpRemoter.openToken).toArray();
	}


}
