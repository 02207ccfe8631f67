/*
 * Builds a login request from eid, userName, password, client id and device details, all set
 * through setters. getParams and getJsonBody send the same seven keys, including a ua value from
 * HttpRemoter.buildUserAgent, and isJsonMode reports true. The getters return the stored values to
 * callers after the call.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class LoginRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// ua is not stored; it is built again each time the params or the body are made.
		return NameValue.put("eid", eid).put("userName", userName).put("password", password)
						.put("appClientId", appClientId).put("deviceId", deviceId).put("deviceType", deviceType)
						.put("ua", HttpRemoter.buildUserAgent()).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		// Keys whose value is null are left out of the JSON body, because org.json's put removes
		// them.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("eid", eid);
		jsonObject.put("userName", userName);
		jsonObject.put("password", password);
		jsonObject.put("appClientId", appClientId);
		jsonObject.put("deviceId", deviceId);
		jsonObject.put("deviceType", deviceType);
		jsonObject.put("ua", HttpRemoter.buildUserAgent());
		return jsonObject;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/user/login");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	public String getAppClientId() {
		return appClientId;
	}

	public String getEid() {
		return eid;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public void setAppClientId(String appClientId) {
		this.appClientId = appClientId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * None of these fields has a default, so unset ones stay null.
	 */
	private String eid;
	private String userName;
	private String password;
	private String appClientId;
	private String deviceId;
	private String deviceType;
}
