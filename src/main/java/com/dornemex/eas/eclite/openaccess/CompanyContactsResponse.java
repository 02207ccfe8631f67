/*
 * Turns the reply's data array into a list of Network2 companies through
 * Network2.getCompanyContacts. The array passed is null when data is absent or is not an array.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyContactsResponse extends ApiResponse {
	public List<Network2> companies;
	@Override
	protected void parseBody(JSONObject jo) throws Exception {
			if(jo!=null){		
				JSONArray array = jo.optJSONArray("data");
				companies = Network2.getCompanyContacts(array);
			}
	}

}
