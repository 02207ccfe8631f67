/*
 * Builds a request to openaccess/newrest/removemyjoincompanyapply whose JSON body holds userid and
 * networkid.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class RemoveJoinCompanyApplyRequest extends AppKeyRequest {

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jObject = new JSONObject();
		// A null field is dropped from the body by org.json's put.
		jObject.put("userid", userid);
		jObject.put("networkid", networkid);
		return jObject;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/removemyjoincompanyapply");
	}

	public String userid;
	public String networkid;
}
