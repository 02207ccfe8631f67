/*
 * Posts the public inviteId and process fields as a JSON body to the extcontact processrequest
 * path.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class ProcessInviteRequest extends AppKeyRequest {
	public String process;
	public String inviteId;
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject requestJson = new JSONObject(); 
		// The wire key is the lowercase "inviteid", unlike the field name.
		requestJson.put("inviteid", inviteId);
		requestJson.put("process", process);
		
		return requestJson;
	}

	@Override
	public void init() {
		this.setMode(MODE_JSON);
		this.configure(TYPE_OPEN, "openaccess/extcontact/processrequest");
	}

}
