/*
 * Sends a join-request reminder for networkid, paired with the current user's id.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class JoinRequestRemindRequest extends AppKeyRequest {
	public String networkid;
	
	public JoinRequestRemindRequest() {
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		// The user id is read from CurrentUser when the body is built, not when the request is
		// created, so it reflects whoever is current at send time.
		o.put("userid", CurrentUser.get().getUserId());
		o.put("networkid", networkid);
		return o;
	}
	
	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/joinRequestRemind");
	}
}
