package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Registers this device's push token. A fixed token version of 100 is always sent with it.
 */
public class DeviceTokenRegisterRequest extends ApiRequest {
	private String deviceId;
	/**
	 * Starts as an empty string, so an unset token is sent as "" rather than null.
	 */
	private String deviceToken = "";
	private String openToken;
	private String appClientId;
	
	/**
	 * @return the deviceToken
	 */
	public String getDeviceToken() {
		return deviceToken;
	}
	
	/**
	 * @return the openToken
	 */
	public String getOpenToken() {
		return openToken;
	}
	
	/**
	 * @return the appClientId
	 */
	public String getAppClientId() {
		return appClientId;
	}
	
	@Override
	public NameValue[] getParams() {
		// deviceTokenVer is hard-wired to 100 and does not depend on any field.
		return NameValue.of("openToken", openToken).of("appClientId", appClientId).of("deviceId",deviceId).of("deviceToken", deviceToken).ofInt("deviceTokenVer", 100).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "registerDeviceToken.action");
	}
	
	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param openToken the openToken to set
	 */
	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}
	
	/**
	 * @param appClientId the appClientId to set
	 */
	public void setAppClientId(String appClientId) {
		this.appClientId = appClientId;
	}
	
	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * @param deviceToken the deviceToken to set
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	
}
