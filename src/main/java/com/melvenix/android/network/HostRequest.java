/*
 * GET request whose URL is the host string alone, with null URL parameters and a null interface
 * path. Its response handling is JsonRequest's parsing unchanged, so the host must answer with
 * JSON text.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.NetworkRequest;

import java.net.MalformedURLException;
import java.nio.ByteBuffer;

import oauth.signpost.http.RequestParams;

/**
 * JSON格式化请求
 * 
 */
public class HostRequest extends JsonRequest {
	@Override
	public String getRequestUrl() throws MalformedURLException {
		return getHost();
	}
	

	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,
			NetworkRequest netRequest, Object requestId) throws AbsException {
		super.httpResponse(byteBuffer, responseEncoding, netRequest, requestId);
	}

	@Override
	public RequestParams getUrlParams() {
		return null;
	}
	
	@Override
	public String getBranchesInterface() {
		return null;
	}
}
