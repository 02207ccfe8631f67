/*
 * Requests general contact recommendations, posting only the current user's id and the network id
 * from UserPrefs as JSON to the open getrecommends path.
 */
package com.dornemex.app.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class RecommendRequest extends AppKeyRequest {
	public JSONArray contacts;

	@Override
	public JSONObject getJsonBody() throws Exception{
		JSONObject object = new JSONObject();
		object.put("userid", CurrentUser.get().getUserId());
		object.put("networkid", UserPrefs.getNetworkId());
		return object;
	}

	@Override
	public void init() {
		// JSON mode is set before configure, the same order as in the local recommend request.
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/getrecommends");
	}
}
