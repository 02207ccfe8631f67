/*
 * Joins the openId of each object in the "data" array into one comma-separated string.
 */
package com.dornemex.app.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class OpenIdListResponse extends ApiResponse {

	public String openIds = "";

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		if (!object.isNull("data")) {
			JSONArray jArray = object.optJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject Data = jArray.getJSONObject(i);
					// Entries without openId add an empty string, so the result can hold empty
					// items, such as "a,,b".
					openIds += Data.optString("openId") + ",";
				}

				// drop the trailing separator
				if (!StrUtils.isEmptyOrNullString(openIds)
						&& openIds.lastIndexOf(",") != -1) {

					openIds = openIds
							.substring(0, openIds.lastIndexOf(","));
				}

			}
		}
	}

}
