/*
 * Asks the cloud logo-download action for a customer's logo, sending cust3gNo and lastUpdateTime
 * as name-value parameters.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class CustomerLogoRequest extends ApiRequest {

	private String cust3gNo;
	/**
	 * Sent exactly as set through setLastUpdateTime; both fields start null.
	 */
	private String lastUpdateTime;

	@Override
	public NameValue[] getParams() {
		return new NameValue[] { create("cust3gNo", cust3gNo),
				create("lastUpdateTime", lastUpdateTime) };
	}

	@Override
	public void init() {
		configure(TYPE_CLOUD, "customerLogoDownload.action");
	}

	public String getCust3gNo() {
		return cust3gNo;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setCust3gNo(String cust3gNo) {
		this.cust3gNo = cust3gNo;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
