/*
 * Builds a query to openaccess/newrest/querymyjoincompanyapply whose JSON body holds only userid.
 * A null userid leaves the body empty.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class JoinCompanyApplyRequest extends AppKeyRequest {

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jObject = new JSONObject();
		jObject.put("userid", userid);
		return jObject;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/querymyjoincompanyapply");
	}

	public String userid;
}
