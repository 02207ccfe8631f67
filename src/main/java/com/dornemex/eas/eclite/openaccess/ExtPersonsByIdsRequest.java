/*
 * Sends the extIds string under the key extids to the open-access getextpersonsbyextids path. init
 * does not call setMode here.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class ExtPersonsByIdsRequest extends AppKeyRequest {

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/extcontact/getextpersonsbyextids");
	}

	public String extIds;

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("extids", extIds);
		return json;
	}

}
