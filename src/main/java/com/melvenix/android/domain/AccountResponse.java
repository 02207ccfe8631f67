/*
 * Parses an account JSON reply into a success flag, an error code and message, and the signed-in
 * user's name, photo path and company name. Both parsing constructors share one private routine.
 * The string form wraps a JSON syntax error in WeiboException with the raw text appended. Missing
 * keys fall back to the optJSON defaults of false, 0 and an empty string.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountResponse implements Serializable {

	private boolean success = false;
	private String errorMessage = "";
	private int errorCode = 0;
	
	public AccountResponse() {}
	
	public AccountResponse(String jsonString) throws WeiboException {

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}
		constructJson(jsonObject);
	}

	public AccountResponse(JSONObject jsonObject) throws WeiboException {
		constructJson(jsonObject);
	}
	
	private void constructJson(JSONObject jsonObject) throws WeiboException {
		success = jsonObject.optBoolean("success");
		errorCode = jsonObject.optInt("errorCode");
		errorMessage = jsonObject.optString("errorMessage");
		
		// When data is absent or not an object, username, photoPath and companyName stay null,
		// unlike errorMessage, which starts as an empty string.
		JSONObject data = jsonObject.optJSONObject("data");
		if (data != null){
			this.username = data.optString("username");
			this.photoPath = data.optString("photoPath");
			this.companyName = data.optString("companyName");
		}
		
	}
	
	
	/**
	 * 登陆者用户名
	 */
	public String username;
	/**
	 * 登陆者头像Url
	 */
	public String photoPath;
	/**
	 * 公司名称
	 */
	public String companyName;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isSuccess() {
		return success;
	}
	
}
