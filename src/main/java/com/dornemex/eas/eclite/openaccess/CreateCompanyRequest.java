/*
 * Builds an open-type request to the createcompany path. Its JSON body sends phone under the key
 * "account", plus name, and companyName under the lower-case key "companyname".
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class CreateCompanyRequest extends AppKeyRequest {
	public String phone;
	public String name;
	public String companyName;
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("account", phone);
		o.put("name", name);
		o.put("companyname", companyName);
		return o;
	}
	
	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/createcompany");
	}
}
