/*
 * Posts groupId, the current user's id and the shared open token as a JSON body to the quitSession
 * path, with appkey and signature headers; unlike the join request it sends no open_eid.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class QuitSessionRequest extends ApiRequest{

	private String groupId; 
	
	@Override
    public NameValue[] getParams() {
        return null;
    }
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject requestJson = new JSONObject(); 
		// setGroupId must run before the body is built; left unset, the groupId key is simply
		// absent because JSONObject.put removes keys given null.
		requestJson.put("groupId", groupId); 
		requestJson.put("personId", CurrentUser.get().id);
		requestJson.put("token", HttpRemoter.openToken);
		
		return requestJson;
	}

	@Override
	public void init() {
		this.configure(TYPE_OPEN, "openaccess/contacts/quitSession");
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
