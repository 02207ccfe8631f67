/*
 * Turns the reply's "data" array into ContactPerson objects, each built from one element, and
 * skips elements that are not objects.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;
import java.util.List;

import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListResponse extends ApiResponse {
	public List<ContactPerson> userList;
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		JSONArray array = jsonObj.optJSONArray("data");
		// userList stays null, not empty, when data is missing or not an array, so callers check
		// for null. Each parse that finds an array replaces any earlier list.
		if (array != null) {
			userList = new ArrayList<ContactPerson>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					ContactPerson u = new ContactPerson(obj);
					userList.add(u);
				}
			}

		}
	}
}
