/*
 * Holds the customer, client, user and device details for the cloud customer-info action. All six
 * are handed over as name-value parameters in a fixed order, and each is filled through its
 * setter.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class CustomerInfoRequest extends ApiRequest {

	private String cust3gNo;
	private String appClientId;
	private String userName;
	private String deviceId;
	private String memo;
	private String clientVersion;

	public String getAppClientId() {
		return appClientId;
	}

	@Override
	public NameValue[] getParams() {
		// The array always has six entries, one per field, whether or not that field was set, so
		// unset fields are passed to create as null.
		return new NameValue[] { create("cust3gNo", cust3gNo),
				create("appClientId", appClientId),
				create("userName", userName), create("deviceId", deviceId),
				create("memo", memo), create("clientVersion", clientVersion) };
	}

	@Override
	public void init() {
		// Uses the cloud endpoint type rather than the open type that the JSON requests use.
		configure(TYPE_CLOUD, "customerInfo.action");
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getCust3gNo() {
		return cust3gNo;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMemo() {
		return memo;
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

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setCust3gNo(String cust3gNo) {
		this.cust3gNo = cust3gNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
