package com.dornemex.app.api;

import java.util.ArrayList;
import java.util.List;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListResponse2 extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		// Missing or non-object data returns with apps empty and total 0.
		JSONObject dataObj = jObject.optJSONObject("data");
		if (dataObj == null) {
			return ;
		}
		total = dataObj.optInt("total");
		JSONArray list = dataObj.optJSONArray("list");
		if (list == null) {
			return ;
		}
		
		int length = list.length();
		for (int i = 0; i < length; i ++) {
			AppInfo appInfo = AppInfo.parse(list.optJSONObject(i));
			// Entries that AppInfo.parse returns null for are skipped, so apps can hold fewer
			// entries than total.
			if (appInfo != null) {
				apps.add(appInfo);
			}
		}
	}
	
	public List<AppInfo> apps = new ArrayList<AppInfo>();
	
	public int total;

}
