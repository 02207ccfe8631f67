/*
 * Turns the data array of a reply into a list of Network2 objects through
 * Network2.getCompanyContacts.
 */
package com.dornemex.app.api;

import java.util.List;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CompanyContactsResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		if (jObject != null) {
			// optJSONArray gives null when data is missing or is not an array.
			companyContacts = Network2.getCompanyContacts(
					jObject.optJSONArray("data"));
		}
	}

	public List<Network2> companyContacts;
}
