/*
 * Sends eid as the only name-value parameter to the open getParam path; it overrides neither
 * getJsonBody nor isJsonMode.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class GetParamRequest extends ApiRequest {
	public String eid;

	@Override
	public NameValue[] getParams() {
		return new NameValue[]{create("eid", eid)};
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/getParam");
	}

}
