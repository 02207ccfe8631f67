/*
 * Adds a numeric error code and a detail message to AbsException's message and HTTP status; both
 * come from a parsed JSON error body or an explicit code argument, otherwise staying -1 and empty.
 */
package com.melvenix.android.exception;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboException extends AbsException{
	private static final long serialVersionUID = -2623309261327598087L;

	public int code = -1;
	public String detail_error = "";

	public WeiboException(String msg) {
        super(msg);
    }

	/**
	 * With a body like {"code":40115,"message":"..."} both fields are set; any JSONException,
	 * including a missing key, keeps the defaults, and if only "message" is missing the code is
	 * already stored while detail_error stays empty.
	 */
	public WeiboException(String detail_error, int httpStatus) {
        super(detail_error, httpStatus);
    	try {
			JSONObject json = new JSONObject(detail_error);
			if (json != null && StringUtils.isNotEmpty(detail_error)) {
				code = json.getInt("code");
				this.detail_error = json.getString("message");
			}
		} catch (JSONException e) {
		}
	}

	public WeiboException(String error, int statusCode, int code) {
        super(error, statusCode);
        this.code = code;
	}

	public WeiboException(String msg, Exception exception) {
		super(msg, exception);
    }

	public WeiboException(String msg, Exception cause, int statusCode) {
        super(msg, cause, statusCode);
    }

	public WeiboException(Exception cause) {
        super(cause);
    }

	public int getCode() {
		return code;
	}

	public String getDetailError() {
		return detail_error;
	}
}
