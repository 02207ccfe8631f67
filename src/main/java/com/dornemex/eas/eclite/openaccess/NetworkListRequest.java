/*
 * Sends the current user's id as userid in a JSON body to the open-access getmynetworks path.
 * CurrentUser.get() is read at the moment the body is built.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class NetworkListRequest extends AppKeyRequest {

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject p = new JSONObject();
		p.put("userid", CurrentUser.get().getUserId());
		return p;
	}



	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN,"openaccess/newrest/getmynetworks");
	}
}
