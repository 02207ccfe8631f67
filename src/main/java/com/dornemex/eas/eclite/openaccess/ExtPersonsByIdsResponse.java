/*
 * Builds a ContactPerson from each object in data.extperson and collects them in the inherited
 * extPersons list. Elements that are not objects are skipped.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.ContactPerson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtPersonsByIdsResponse extends ExtPersonListResponse {

	@Override
	protected void parseBody(JSONObject obj) throws Exception {

		JSONObject data = obj.optJSONObject("data");
		if (data != null) {
			JSONArray users = data.optJSONArray("extperson");
			if (users != null) {
				// The list is replaced only when the array exists, so a reply without it leaves
				// extPersons as it was before.
				extPersons = new ArrayList<ContactPerson>();
				for (int i = 0; i < users.length(); i++) {
					JSONObject user = users.optJSONObject(i);
					if (user != null) {
						ContactPerson cp = new ContactPerson(user);
						extPersons.add(cp);
					}

				}
			}
		}
	}

}
