/*
 * Keep-alive policy for HttpRemoter's clients: every pooled connection may idle for at most five
 * seconds, whatever the response headers say.
 */
package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.conn.ConnectionKeepAliveStrategy;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

final class FixedKeepAliveStrategy implements ConnectionKeepAliveStrategy {

	@Override
	public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
		return 5 * 1000;
	}

}
