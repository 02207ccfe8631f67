package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * Records that a shared document was sent on to a group, so the group's members can open it.
 */
public class ForwardDocRequest extends ApiRequest {
	public String fileId;
	public String groupId;
	public String messageId;
	public String networkId;
	public String userId;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("fileId", fileId);
		json.put("groupId", groupId);
		json.put("messageId", messageId);
		json.put("networkId", networkId);
		json.put("userId", userId);
		return json;
	}

	@Override
	public void init() {
		configure(TYPE_NORMAL, "docrest/doc/user/forwardfile");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}
}
