/*
 * Posts a group id as a JSON body to the updateState action. It is the JSON-mode counterpart of
 * UpdateGroupStateRequest.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class UpdateGroupStateJsonRequest extends ApiRequest {
    private String groupId;
	
	public UpdateGroupStateJsonRequest() {		
		
	}

	@Override
	public NameValue[] getParams() {
		// No form parameters are sent; the payload is the JSON body.
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		// In org.json, put with a null value removes the key, so an unset groupId yields an empty
		// object.
		json.put("groupId", groupId);
		return json;
	}

	@Override
	public void init() {
		// Sets JSON mode so that the body from getJsonBody is used.
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/updateState.action");
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
