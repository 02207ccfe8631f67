/*
 * Sends a JSON request whose body holds only the eid set through setEid, to the open-access path
 * getcompanynamebyeid.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class CompanyNameRequest extends ApiRequest {

	private String eid;
	/**
	 * Must be called before the body is built. Android's JSONObject.put drops the key for a null
	 * value, so an unset eid leaves eid out of the body.
	 */
	public void setEid(String eid) {
		this.eid = eid;
	}

	@Override
	public NameValue[] getParams() {
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("eid", eid);
		return json;
	}
	
	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN,"openaccess/company/getcompanynamebyeid");
	}

}
