/*
 * Asks the server to remove a device token by sending it as the only parameter to the remove
 * action. The token defaults to an empty string until set.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class RemoveDeviceTokenRequest extends ApiRequest {
	private String deviceToken = "";
	
	/**
	 * @return the deviceToken
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	@Override
	public NameValue[] getParams() {
		return NameValue.of("deviceToken", deviceToken).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "removeDeviceToken.action");
	}

	/**
	 * @param deviceToken the deviceToken to set
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
