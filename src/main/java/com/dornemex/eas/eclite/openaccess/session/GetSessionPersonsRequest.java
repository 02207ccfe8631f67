/*
 * Posts a JSON body with the group id, the shared open token and the current user's id to the
 * getSessionPersons path, with no name-value parameters and fixed appkey and signature headers.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GetSessionPersonsRequest extends ApiRequest{
private String groupId; 
	
	@Override
    public NameValue[] getParams() {
        return null;
    }
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject requestJson = new JSONObject(); 
		requestJson.put("groupId", groupId); 
		// The token is read from the static HttpRemoter.openToken each time the body is built, so
		// it reflects the value at send time, not at construction.
		requestJson.put("token", HttpRemoter.openToken);
		requestJson.put("personId", CurrentUser.get().id);
		
		return requestJson;
	}

	@Override
	public void init() {
		this.configure(TYPE_OPEN, "openaccess/contacts/getSessionPersons");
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
