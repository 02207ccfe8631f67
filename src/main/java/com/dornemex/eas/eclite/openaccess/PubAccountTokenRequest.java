/*
 * Requests a public-account token at "openauth/getpubacctoken", configured with TYPE_OPEN_TOKEN
 * rather than TYPE_OPEN. Its five values are set through setters and offered both as name-value
 * pairs and as a JSON body with the same keys. isJsonMode returns false, unlike the JSON-mode
 * siblings.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PubAccountTokenRequest extends ApiRequest{

	private String openToken;
	private String pubAccId;
	private String deviceId;
	private String menuId;
	private String openid;
	@Override
	public NameValue[] getParams() {
		// The keys sent are all lowercase, whatever the field or setter spelling, and getJsonBody
		// uses the same set.
		return NameValue.of("opentoken", openToken).of("pubaccid", pubAccId).
				of("deviceid", deviceId).of("menuid", menuId).of("openid", openid).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("opentoken", openToken);
		obj.put("pubaccid", pubAccId);
		obj.put("deviceid", deviceId);
		obj.put("menuid", menuId);
		obj.put("openid", openid);
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN_TOKEN, "openauth/getpubacctoken");
	}
	
	@Override
	public boolean isJsonMode() {
		return false;
	}
	public String getOpenToken() {
		return openToken;
	}

	public String getPubAccId() {
		return pubAccId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getOpenId() {
		return openid;
	}

	public void setOpenToken(String token) {
		this.openToken = token;
	}

	public void setPubAccId(String pubAccId) {
		this.pubAccId = pubAccId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	/**
	 * setOpenId stores into the field openid, which getOpenId reads back.
	 */
	public void setOpenId(String openID) {
		this.openid = openID;
	}
	
}
