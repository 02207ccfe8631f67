/*
 * Parses the reply's "data" object into a Person through Person.parse and copies its "id" into
 * personId. Both stay null when data is absent or not an object.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class PersonResponse extends ApiResponse {
	public Person person;
	public String personId;
	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		JSONObject obj = jsonObj.optJSONObject("data");
		if(obj != null) {
			person = Person.parse(obj);
			personId = obj.optString("id");
		}
		
	}
}
