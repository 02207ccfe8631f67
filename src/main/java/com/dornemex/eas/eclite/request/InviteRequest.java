/*
 * Sends an invite for one user to the invite action, passing userId and an sms flag.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class InviteRequest extends ApiRequest{
	
	private String userId;

	@Override
	public NameValue[] getParams() {
		// sms is always "1"; only userId varies.
		return NameValue.of("userId", userId).add("sms","1").toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/invite.action");
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	

}
