/*
 * Turns the reply's "data" array into a list of Network2 contacts via Network2.getCompanyContacts
 * and keeps it in users.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.List;

import org.json.JSONObject;

public class CompanyContactsResponse2 extends ApiResponse {
	public List<Network2> users;

	@Override
	protected void parseBody(JSONObject data) throws Exception {
		// With a null body, users stays null.
		if (data != null) {
			users = Network2.getCompanyContacts(data.optJSONArray("data"));
		}
	}
}
