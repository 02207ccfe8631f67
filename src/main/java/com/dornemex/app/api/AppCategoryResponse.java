/*
 * Parses a reply whose "data" array becomes a list of app categories; categories stays null when
 * "data" is absent or JSON null.
 */
package com.dornemex.app.api;

import java.util.List;

import org.json.JSONObject;

import com.melvenix.android.domain.AppCategory;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class AppCategoryResponse extends ApiResponse{
	
	public List<AppCategory> categories = null;
	
	@Override
	protected void parseBody(JSONObject json) throws Exception {
		if(!json.isNull("data")){
			this.categories = AppCategory.getAppCategorys(json.optJSONArray("data"));
		} 
	
	}

}
