/*
 * Sends mID and userName as name-value parameters to the cloud app-tab action. Both fields stay
 * null until their setters are called.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppTabRequest extends ApiRequest {

	private String mID;

	private String userName;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("mID", mID).add("userName", userName).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_CLOUD, "appTabXT2.action");

	}

	public String getMID() {
		return this.mID;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setMID(String mid) {
		this.mID = mid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
