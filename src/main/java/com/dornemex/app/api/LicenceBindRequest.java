/*
 * Sends opToken, deviceId, userName and cust3gNo to bindLicence.action, configured with request
 * type 2. The setters fill the fields before getParams wraps each with create into a four-element
 * array.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class LicenceBindRequest extends ApiRequest {
    private String opToken;
    private String deviceId;
    private String cust3gNo;
    private String userName;

    @Override
    public NameValue[] getParams() {
        // Order here is cust3gNo, deviceId, userName, opToken; unset fields are passed as null.
        return new NameValue[]{
                create("cust3gNo", cust3gNo),
                create("deviceId", deviceId),
                create("userName", userName),
                create("opToken", opToken)
        };
    }

    @Override
    public void init() {
        configure(2, "bindLicence.action");
    }


	public String getOpToken() {
		return opToken;
	}

	public String getCust3gNo() {
		return cust3gNo;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getUserName() {
		return userName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setOpToken(String opToken) {
		this.opToken = opToken;
	}
	
	public void setCust3gNo(String cust3gNo) {
		this.cust3gNo = cust3gNo;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
