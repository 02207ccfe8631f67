/*
 * Response that keeps no body data, since parseBody is empty. Outcome is carried only by the
 * inherited success, error and errorCode fields, accessed directly through the overridden getters
 * and setters.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 通用业务成功失败标识response
 */
public class EmptyResultResponse2 extends ApiResponse {
	
	
	public EmptyResultResponse2() {
		// Marked open as soon as it is constructed.
		setOpen(true);
	}

	@Override
	protected void parseBody(JSONObject json)
			throws Exception {
		
		 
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
	public boolean isSuccess() {
	 
		return success;
	}

	@Override
	public void setError(String error) {
		this.error = error;
		
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		
	}

	@Override
	public void setSuccess(boolean success) {
		this.success = success;
		
	}

	 

}
