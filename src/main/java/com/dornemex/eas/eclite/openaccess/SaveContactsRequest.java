/*
 * Uploads a list of contacts together with a token to the open savemycontacts path in JSON mode.
 * getJsonBody converts each ContactInfo through its toJson into a JSONArray sent under "contact".
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 同步通讯录
 */
public class SaveContactsRequest extends AppKeyRequest {

	public String token;
	public List<ContactInfo> contacts;
	public JSONArray contactArray;

	@Override
	public JSONObject getJsonBody() throws Exception {

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("token", token);

		// With a null or empty list the body holds only the token and contactArray keeps its
		// previous value; a non-empty list rebuilds contactArray on every call.
		if (contacts != null && !contacts.isEmpty()) {
			contactArray = new JSONArray();
			for (ContactInfo contactInfo : contacts) {
				contactArray.put(contactInfo.toJson());
			}
			jsonObj.put("contact", contactArray);
		}

		return jsonObj;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/savemycontacts");
	}

}
