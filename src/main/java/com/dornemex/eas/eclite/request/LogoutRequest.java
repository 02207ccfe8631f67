/*
 * Calls the logout action with no parameters, returning NameValue.EMPTY rather than null.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 
 * 登出请求
 *
 */
public class LogoutRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		return NameValue.EMPTY;
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "logout.action");
	}

}
