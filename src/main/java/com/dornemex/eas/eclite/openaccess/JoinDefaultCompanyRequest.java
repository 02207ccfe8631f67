/*
 * Sends phone and flag as a JSON body to "openaccess/person/joindefaultcompany", with MODE_JSON
 * set before configure. The values arrive through setters and are read when getJsonBody runs, so
 * the setters must be called before the request is sent.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class JoinDefaultCompanyRequest extends ApiRequest {

	private String flag;
	private String phone;
	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("phone", phone);
		obj.put("flag", flag);
		return obj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/person/joindefaultcompany");
	}
	
	public String getFlag() {
		return flag;
	}

	public String getPhone() {
		return phone;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
