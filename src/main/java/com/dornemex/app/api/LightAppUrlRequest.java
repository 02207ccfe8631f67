/*
 * Builds a request for a light app URL from mid, appid and urlParam, each of which is set through
 * its setter before the params are built.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class LightAppUrlRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// The values are read at build time, so a setter called after getParams does not change
		// that call.
		return NameValue.put("mid", mid)
						.put("appid", appid)
						.put("urlParam", urlParam)
						.toArray();
	}

	@Override
	public void init() {
		// The path has no leading slash, unlike the other configure(TYPE_CLOUD, ...) paths here.
		configure(
				2,
				"getLightAppURL.action"
		);
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
	
	public void setUrlParam(String urlParam) {
		this.urlParam = urlParam;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	private String mid;
	private String urlParam;
	private String appid;
	private String extraInfo;

}
