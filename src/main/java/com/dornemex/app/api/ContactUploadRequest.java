/*
 * Uploads a user's contacts to uploadcontactsandrecommend, with a JSON body holding the user id,
 * the contacts array and the showunjoinable flag, and asks for the request to be signed.
 */
package com.dornemex.app.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseNewRest30Request;

public class ContactUploadRequest extends BaseNewRest30Request {
	
	public String userid;
	
	public JSONArray contacts;
	
    public String showUnjoinable;
    
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jsonObj = new JSONObject();
		// JSONObject.put removes the key when the value is null, so any field left unset is absent
		// from the body.
		jsonObj.put("userid", userid);
		jsonObj.put("contacts", contacts);
		jsonObj.put("showunjoinable", showUnjoinable);
		return jsonObj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/uploadcontactsandrecommend");
	}

    @Override
    public boolean needsSignature() {
        return true;
    }
}
