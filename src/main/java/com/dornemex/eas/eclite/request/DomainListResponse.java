/*
 * Turns the reply's data array into a list of DocInfo objects, one for each element that is a JSON
 * object.
 */
package com.dornemex.eas.eclite.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class DomainListResponse extends ApiResponse {
	public List<DocInfo> items;
	
	@Override
	protected void parseBody(JSONObject json) throws Exception {
		// optJSONArray yields null when data is missing or is not an array; in that case items
		// stays null rather than empty.
		JSONArray array = json.optJSONArray("data");
		if (array != null) {
			items = new ArrayList<DocInfo>(array.length());
			for(int i = 0; i < array.length(); ++i) {
				JSONObject obj = array.optJSONObject(i);
				// Elements that are not objects are skipped, so items can be shorter than the
				// array.
				if (obj != null) {
					DocInfo doc = new DocInfo(obj);					
					items.add(doc);
				}
			}
		}
	}
	
}
