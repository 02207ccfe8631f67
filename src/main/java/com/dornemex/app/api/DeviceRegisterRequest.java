/*
 * Gathers the user name, device id, memo and cust3gNo for the auth.action cloud call. Setters fill
 * the fields first; getParams then wraps each one with create into a fixed array of four, in the
 * order cust3gNo, userName, deviceId, memo.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class DeviceRegisterRequest extends ApiRequest {
    private String userName;
    private String deviceId;
    private String memo;
    private String cust3gNo;
    
	@Override
	public NameValue[] getParams() {
		// Fields never set are passed to create as null.
		return new NameValue[] {
				create("cust3gNo", cust3gNo),
				create("userName", userName),
				create("deviceId", deviceId),
				create("memo", memo)
		};
	}

	@Override
	public void init() {
		configure(TYPE_CLOUD, "auth.action");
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
