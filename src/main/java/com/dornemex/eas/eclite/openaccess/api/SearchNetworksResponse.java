package com.dornemex.eas.eclite.openaccess.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.melvenix.android.domain.Network2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Companies found by name. "data" is the list itself, or an object holding it under "list".
 */
public class SearchNetworksResponse extends ApiResponse {
	public List<Network2> networks = new ArrayList<Network2>();

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONArray array = json.optJSONArray("data");
		if (array == null) {
			JSONObject data = json.optJSONObject("data");
			array = data == null ? null : data.optJSONArray("list");
		}
		if (array != null) {
			List<Network2> found = Network2.getCompanyContacts(array);
			if (found != null) {
				networks.addAll(found);
			}
		}
	}
}
