/*
 * Response whose constructor marks it open and whose body parser reads nothing. A result carries
 * only the success flag, error text and error code, which the overridden accessors read and write
 * directly on the inherited fields.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class BaseResponse extends ApiResponse {

	public BaseResponse() {
		super();
		// Runs in the constructor, so each instance is open before any parsing starts.
		setOpen(true);
	}

	@Override
	protected void parseBody(JSONObject data) throws Exception {

	}

	@Override
	public boolean isSuccess() {

		return success;
	}

	@Override
	public String getError() {

		return error;
	}

	@Override
	public int getErrorCode() {

		return errorCode;
	}

	@Override
	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public void setError(String error) {
		this.error = error;

	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
