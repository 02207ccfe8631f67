/*
 * Parses the common server reply envelope (success flag, error message, error code and data) into
 * public fields. It also holds shared bundle key strings and verification-code type constants.
 */
package com.melvenix.android.domain;

import org.json.JSONObject;

public class ApiResponse {

	/**
	 * "success": true/false,
    	"errorMessage": "",
    	"errorCode": "",
    	"data": {}
	 */

	private final String TAG_SUCCESS = "success";
	private final String TAG_ERR_MSG = "errorMessage";
	private final String TAG_ERR_CODE = "errorCode";
	private final String TAG_DATA = "data";
	
	public boolean success;
	public String errorMessage;
	public String errorCode;
	public String data;
	/**
	 * The opt accessors turn missing keys into false or an empty string. data keeps the JSON text
	 * of whatever value sits under "data", so callers must parse it again.
	 */
	public ApiResponse(JSONObject o){
		success = o.optBoolean(TAG_SUCCESS);
		errorMessage = o.optString(TAG_ERR_MSG);
		errorCode = o.optString(TAG_ERR_CODE);
		data = o.optString(TAG_DATA);
	}
	public ApiResponse() {
	}
	@Override
	public String toString(){
		return "success == "  + success + " -- errorMessage" + errorMessage + " -- errorCode" + errorCode + " -- data" + data + " -- ";
	}
	
	/**
	 * wap登录传递过来的用户信息共同参数
	 */
	public static final String BUNDLE_CODE = "code";
	public static final String BUNDLE_TOKEN = "Token";
	public static final String BUNDLE_SERIAL = "Serial";
	public static final String BUNDLE_MOBILENO = "MobileNo";
	public static final String BUNDLE_GROUPINFO = "GroupInfo";
	public static final String BUNDLE_POSITION = "Position";
	public static final String BUNDLE_EMAIL = "Email";
	public static final String BUNDLE_FROMTYPE = "FromType";
	public static final String BUNDLE_URL = "url";
	public static final String BUNDLE_X = "x";//这个字段在wap内部的判断为: navBarButtonHidden == 1
	public static final String BUNDLE_TYPE_JOIN_CANCEL = "Join_cancel";
	
	/**
	 * Tell apart what a verification code is for: registering, recovering a password, or the home
	 * flow.
	 */
	public static final int TYPE_VCODE_REGISTER = 0;
	public static final int TYPE_VCODE_FINDPWD = 1;
	public static final int TYPE_VCODE_HOME = 2;
	
	
}
