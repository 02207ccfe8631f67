/*
 * Builds NetworkContact entries from the reply's "data" array, copying six string fields from each
 * element. getPersons returns the live list itself, not a copy.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;

import com.dornemex.eas.eclite.model.NetworkContact;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonListResponse extends ApiResponse {
	private ArrayList<NetworkContact> persons = new ArrayList<NetworkContact>();

	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		// data must be non-null and non-empty. getJSONArray then throws if data is not an array,
		// and getJSONObject throws on a non-object element, which ends the parse with the entries
		// added so far kept.
		if (!jsonObj.isNull("data") && jsonObj.optString("data").length() != 0) {
			JSONArray objs = jsonObj.getJSONArray("data");
			for (int i = 0; i < objs.length(); i++) {
				JSONObject obj = objs.getJSONObject(i);
				NetworkContact p = new NetworkContact();
				// optString gives "" for any of these keys missing from an element.
				p.name = obj.optString("name");
				p.phone = obj.optString("phone");
				p.photourl = obj.optString("photourl");
				p.userid = obj.optString("userid");
				p.networkid = obj.optString("networkid");
				p.networkname = obj.optString("networkname");
				persons.add(p);
			}
		}
	}
	public ArrayList<NetworkContact> getPersons() {
		return persons;
	}
}
