/*
 * Builds the JSON body for "openaccess/newrest/addPerson". It reads the stored "openToken"
 * preference and the current user's open_eid each time getJsonBody runs, so both must already be
 * set before the request is sent.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPersonRequest extends AppKeyRequest {
	public String eid = "";
	public String orgId = "";
	public JSONArray personList;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("token", ShellPreferences.getInstance().getString("openToken"));
		obj.put("eid", CurrentUser.get().open_eid);
		obj.put("orgId", orgId);
		// personList goes in as given. If it is still null, org.json's put removes the key instead
		// of storing a null value.
		obj.put("personList", personList);
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/addPerson");
	}
}
