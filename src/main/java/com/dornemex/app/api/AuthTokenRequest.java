/*
 * Carries the inputs for an auth token request: an open token, an app client id and two device
 * values, sent to authToken.action with TYPE_OTHER. Setters fill the fields before getParams
 * builds the list, which always adds deviceTokenVer as 100.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AuthTokenRequest extends ApiRequest {
    private String openToken;
    private String appClientId;
    private String deviceId;
    /**
     * Starts as an empty string, so getParams passes an empty string, not null, when
     * setDeviceToken is never called.
     */
    private String deviceToken = "";

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getOpenToken() {
        return openToken;
    }

    public String getAppClientId() {
        return appClientId;
    }

    @Override
    public NameValue[] getParams() {
        return NameValue.of("openToken", openToken)
                .add("appClientId", appClientId)
                .add("deviceId", deviceId)
                .add("deviceToken", deviceToken)
                .addInt("deviceTokenVer", 100)
                .build();
    }

    @Override
    public void init() {
        configure(TYPE_OTHER, "authToken.action");
    }

	public String getDeviceId() {
		return deviceId;
	}

	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}

	public void setAppClientId(String appClientId) {
		this.appClientId = appClientId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
    
}
