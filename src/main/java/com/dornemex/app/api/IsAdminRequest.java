/*
 * Builds an admin check for one user, sending openid and eid as its params.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class IsAdminRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		return new NameValue[] {
				create("openid", openid),
				create("eid", eid)
		};
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/isadmin");
	}

	public String openid;
	public String eid;
}
