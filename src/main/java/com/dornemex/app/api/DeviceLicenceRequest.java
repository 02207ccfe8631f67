/*
 * Applies for a device licence through the deviceLicenceApply action, sending customer number,
 * device id, user name and memo as four name-value parameters.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class DeviceLicenceRequest extends ApiRequest {

	private String cust3gNo;
	private String deviceId;
	private String userName;
	private String memo;

	@Override
	public NameValue[] getParams() {
		// The order is cust3gNo, deviceId, userName, memo, and fields never set are still
		// included.
		return new NameValue[] { create("cust3gNo", cust3gNo),
				create("deviceId", deviceId), create("userName", userName),
				create("memo", memo) };
	}

	@Override
	public void init() {
		// The endpoint type is the literal 2, not a named constant, so edits to ApiRequest's
		// constants do not reach this call.
		configure(2, "deviceLicenceApply.action");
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

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setCust3gNo(String cust3gNo) {
		this.cust3gNo = cust3gNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
