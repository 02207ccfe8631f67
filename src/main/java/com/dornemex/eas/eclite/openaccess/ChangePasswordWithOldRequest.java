/*
 * Builds the openaccess/newrest/changePasswordWithOldPassword call from an account, its old
 * password and a new password. The three private fields are filled through the setters and read
 * only by getJsonBody. getParams returns null, so the request has no name-value form. Fixed appkey
 * and signature headers are attached through getExtraHeaders.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 通过旧密码修改密码  
 */
public class ChangePasswordWithOldRequest extends ApiRequest {
	private String account;
	private String oldPassword;
	private String newPassword;
	
	@Override
	public com.dornemex.eas.eclite.support.net.NameValue[] getParams() {
		return null;
	}
	@Override
	public JSONObject getJsonBody() throws Exception {
		// Call setAccount, setOldPassword and setNewPassword before the body is built; a field
		// left null is dropped from the body by org.json.
		JSONObject result = new JSONObject();
		result.put("account", account);
		result.put("oldPassword", oldPassword);
		result.put("newPassword", newPassword);
		return result;
	}
	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/changePasswordWithOldPassword");
	}
	@Override
	public boolean isJsonMode() {
		return true;
	}
	@Override
	public com.dornemex.eas.eclite.support.net.NameValue[] getExtraHeaders() {
		return NameValue.of("appkey", "eHVudG9uZw").
		 		of("signature", "Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo").toArray();
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public void setAccount(String account) {
		this.account = account;
	}
}
