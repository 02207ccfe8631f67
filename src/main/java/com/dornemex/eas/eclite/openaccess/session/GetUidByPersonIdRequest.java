/*
 * Sends groupId, the current user's open_eid and the shared open token as a JSON body to the
 * getUidByPersonId path, with appkey and signature headers and no query parameters.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GetUidByPersonIdRequest extends ApiRequest {
	private String groupId; 
	
	@Override
    public NameValue[] getParams() {
        // No name-value parameters; everything the endpoint needs travels in getJsonBody.
        return null;
    }
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject requestJson = new JSONObject(); 
		// A null groupId is dropped from the body by JSONObject.put rather than sent as null.
		requestJson.put("groupId", groupId); 
		requestJson.put("eid", CurrentUser.get().open_eid);
		requestJson.put("token", HttpRemoter.openToken);
		
		return requestJson;
	}

	@Override
	public void init() {
		this.configure(TYPE_OPEN, "openaccess/contacts/getUidByPersonId");
	}
	
	@Override
    public boolean isJsonMode() {
        return true;
    }
	
	@Override
    public NameValue[] getExtraHeaders() {
    	NameValue[] values = NameValue.of("appkey", "YOUR_APP_KEY")
				.of("signature", "YOUR_APP_SIGNATURE")
				.toArray();
		return values;
    }
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
