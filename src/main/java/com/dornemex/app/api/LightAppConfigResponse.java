/*
 * Reads url, titleBgColor and titlePbColor from the data object of a reply into fields that have
 * getters only.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class LightAppConfigResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		if (jObject.isNull("data") || jObject.optString("data").length() == 0) {
			return;
		}
		// After the guard, getJSONObject throws if data is a non-empty value that is not an
		// object. Missing keys become empty strings through optString.
		JSONObject data = jObject.getJSONObject("data");
		this.url = data.optString("url");
		this.titleBgColor = data.optString("titleBgColor");
		this.titlePbColor = data.optString("titlePbColor");
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public String getTitleBgColor() {
		return this.titleBgColor;
	}
	
	public String getTitlePbColor() {
		return this.titlePbColor;
	}
	
	private String url;
	private String titleBgColor;
	private String titlePbColor;
}
