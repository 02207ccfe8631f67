/*
 * Queries external contacts by time, posting updateTime to the open endpoint as a JSON body, with
 * no name-value parameters.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ExtContactUpdateRequest extends ApiRequest {

	private String updateTime;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception{
		JSONObject object = new JSONObject();
		// The JSON key is all lowercase while the field is camel case; renaming the key would
		// change what the server receives.
		object.put("updatetime", updateTime);
		return object;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/extcontact/querybytime");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
