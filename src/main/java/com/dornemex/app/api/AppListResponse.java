/*
 * Turns an app-list response into AppInfo objects, each marked with portal type 0. It also records
 * the paging total and the end flag from the same data object.
 */
package com.dornemex.app.api;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class AppListResponse extends ApiResponse {
	
	private List<AppInfo> apps = new LinkedList<AppInfo>();
	private int total;
	private boolean end;

	public List<AppInfo> getApps() {
		return apps;
	}
	
	/**
	 * Sets the image key to a hash of the download URL and takes the logo as the image URL; when
	 * the download URL is blank, both fields are left as they were.
	 */
	public static void resolveAppImage(AppInfo info) {
		if (!StrUtils.isBlankString(info.getAppDldURL())) {
			info.imageID = (HashUtil.hash(info.getAppDldURL()));
			info.imageUrl = (info.getAppLogo());
		}

	}

	/**
	 * Parses through AppInfo.parse, then sets portal type 0 on every entry.
	 */
	private static AppInfo parse(JSONObject object) throws Exception {
		AppInfo info = AppInfo.parse(object);
		info.setPortalType(0);
		return info;
	}

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		// A null or absent "data" leaves the list empty, total 0 and end false; a present data
		// object without a "list" array makes getJSONArray throw.
		if (!object.isNull("data")) {
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray listArray = dataObject.getJSONArray("list");
			for (int i = 0; i < listArray.length(); i++)
				this.apps.add(parse(listArray.getJSONObject(i)));
			// total and end are read after the list, so an error while parsing an entry leaves
			// them at their defaults.
			this.total = optInt2(dataObject, "total");
			this.end = optBoolean2(dataObject, "end");
		}
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}

	public int getTotal() {
		return this.total;
	}

	public boolean isEnd() {
		return this.end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
