/*
 * Posts a group id and the current user's open_eid as a JSON body to the getPersonidByUid path,
 * with appkey and signature headers and no name-value parameters. setGroupId must be called before
 * the body is built.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GetPersonIdByUidRequest extends ApiRequest {
	private String groupId; 
	
	@Override
    public NameValue[] getParams() {
        return null;
    }
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject requestJson = new JSONObject(); 
		// JSONObject.put drops the key when the value is null, so an unset groupId sends a body
		// without it.
		requestJson.put("groupId", groupId); 
		requestJson.put("eid", CurrentUser.get().open_eid);
		
		return requestJson;
	}

	@Override
	public void init() {
		this.configure(TYPE_OPEN, "openaccess/contacts/getPersonidByUid");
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
