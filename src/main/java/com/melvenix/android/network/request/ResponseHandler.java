package com.melvenix.android.network.request;

import com.melvenix.android.network.exception.AbsException;

import java.nio.ByteBuffer;

/**
 * used to handle the result from server
 *
 */
public interface ResponseHandler {
	/**
	 * An AbsException thrown here propagates to the caller.
	 */
	public void httpResponse(ByteBuffer resultStr, String originalText, NetworkRequest request, Object param) throws AbsException;
}
