/*
 * Parses the first entry of the reply's data array into a Person, or stores null when the array is
 * empty. The constructor calls setOpen(true) before any parsing.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonDetailResponse extends ApiResponse {

	private Person personDetail;

	public PersonDetailResponse() {
		setOpen(true);
	}

	@Override
	protected void parseBody(JSONObject jo) throws Exception {
		// getJSONArray throws if data is missing or is not an array, and in that case the previous
		// personDetail is kept.
		JSONArray data = jo.getJSONArray("data");

		if (data.length() > 0) {
			personDetail = Person.parse(data.getJSONObject(0));
		} else {
			personDetail = null;
		}
	}

	public Person getPersonDetail() {
		return personDetail;
	}

	public void setPersonDetail(Person personDetail) {
		this.personDetail = personDetail;
	}
}
