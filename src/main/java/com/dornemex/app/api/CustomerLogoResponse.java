/*
 * Reads the logo and a combined lastUpdateTime from "data", then splits that value on a pipe into
 * separate update-time and size fields.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class CustomerLogoResponse extends ApiResponse {
	private String logo;
	private String lastUpdateTime;
	private String updateTime;
	private String size;

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		// A null or absent "data" leaves all four fields null; getString throws if logo or
		// lastUpdateTime is missing.
		if (!object.isNull("data")) {
			JSONObject jsonObject = object.getJSONObject("data");
			this.logo = jsonObject.getString("logo");
			this.lastUpdateTime = jsonObject.getString("lastUpdateTime");
			if (!StrUtils.isBlankString(lastUpdateTime)) {
				try {
					// format: "updateTime|size"
					String[] updateTimeAray = lastUpdateTime.split("\\|");
					// Without a pipe the split yields one element, so updateTime gets the whole
					// string, reading index 1 throws, the catch swallows it, and size stays null.
					updateTime = updateTimeAray[0];
					size = updateTimeAray[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getLogo() {
		return this.logo;
	}

	public String getSize() {
		return this.size;
	}

	public String getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
