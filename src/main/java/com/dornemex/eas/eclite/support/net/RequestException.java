/*
 * Checked exception carrying only a message string, with no cause attached.
 */
package com.dornemex.eas.eclite.support.net;

public class RequestException extends Exception {

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

}
