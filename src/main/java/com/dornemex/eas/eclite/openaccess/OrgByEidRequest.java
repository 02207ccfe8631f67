/*
 * Fetches the organization for an eid from openaccess/org/getorgbyeid. eid is the only JSON key,
 * and getParams returns null, so there is no parameter form.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class OrgByEidRequest extends ApiRequest {
	
	public String eid;
	
	@Override
	public NameValue[] getParams() {
		return null;
	}
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("eid", eid);
		return jsonObject;
	}
	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/org/getorgbyeid");
	}

}
