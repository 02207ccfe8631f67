/*
 * Sends only the stored "openToken" preference, read from ShellPreferences each time the body is
 * built, to "openaccess/newrest/getNetworkInfoMcMobile".
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class NetworkInfoRequest extends AppKeyRequest {
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("token", ShellPreferences.getInstance().getString("openToken"));
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/getNetworkInfoMcMobile");
	}
}
