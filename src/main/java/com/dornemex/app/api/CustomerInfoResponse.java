/*
 * Reads the welcome text, server URL, security flag, customer name and agreement number from
 * "data". getDefaultResult then checks the URL and the name before deferring to the base result.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.OperationResult;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class CustomerInfoResponse extends ApiResponse {
	private int agreement;
	private String customerName;
	private String url;
	private String welcome;
	private boolean security;

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		// Strict getters throw on a missing "data" or on any missing or mistyped key; because of
		// this order, welcome and url may already be set when a later key fails.
		JSONObject jsonObject = object.getJSONObject("data");
		this.welcome = jsonObject.getString("welcome");
		this.url = jsonObject.getString("url");
		this.security = jsonObject.getBoolean("security");
		this.customerName = jsonObject.getString("customerName");
		this.agreement = jsonObject.getInt("agreement");
	}

	@Override
	public OperationResult getDefaultResult() {
		// The URL is checked first, so when both url and customerName are blank the failure
		// message names the server address; each message says that value must not be empty.
		if (StrUtils.isBlankString(this.url)) {
			return OperationResult.createFailure("服务器的地址不能为空");
		}
		if (StrUtils.isBlankString(this.customerName)) {
			return OperationResult.createFailure("客户名称不能为空");
		}

		// The base class decides the result only when both url and customerName are non-blank.
		return super.getDefaultResult();
	}

	public String getWelcome() {
		return this.welcome;
	}

	public boolean isSecurity() {
		return this.security;
	}

	public int getAgreement() {
		return this.agreement;
	}

	public void setSecurity(boolean security) {
		this.security = security;
	}

	public String getCustomerName() {
		return this.customerName;
	}

	public String getUrl() {
		return this.url;
	}

	public void setAgreement(int agreement) {
		this.agreement = agreement;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
