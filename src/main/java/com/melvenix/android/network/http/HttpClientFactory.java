package com.melvenix.android.network.http;

import ch.boye.httpclientandroidlib.client.c.f;
import ch.boye.httpclientandroidlib.client.h;
import ch.boye.httpclientandroidlib.conn.a.e;
import ch.boye.httpclientandroidlib.conn.c.j;
import ch.boye.httpclientandroidlib.conn.ssl.d;
import ch.boye.httpclientandroidlib.g.i;
import ch.boye.httpclientandroidlib.g.l;
import ch.boye.httpclientandroidlib.impl.client.q;
import ch.boye.httpclientandroidlib.y;

import com.melvenix.android.util.DeviceUtils;

import java.security.KeyStore;

/**
 * Static factory for HTTP clients; the private constructor keeps it from being instantiated.
 */
public class HttpClientFactory {
	private static String userAgent;
	private static h httpClient;

	private static int connectTimeout = 5000;
	private static int maxConnectionsPerRoute = 10;
	private static int maxTotalConnections = 100;
	private static int socketBufferSize = 1024;

	private HttpClientFactory() {
	}

	public static h createDefaultClient() {
		i params = new ch.boye.httpclientandroidlib.g.b_2();
		l.a(params, y.HTTP_1_1);
		l.e(params, getUserAgent());
		l.g(params, true);
		// These string keys take milliseconds: 5000 gives a 5 s connect limit and 30000 a 30 s
		// socket limit, both fixed here rather than read from connectTimeout.
		params.setParameter("http.connection.timeout", 5000);
		params.setParameter("http.socket.timeout", 30000);
		return new q(params);
	}

	public static h createSecureClient() {
		ch.boye.httpclientandroidlib.g.b_2 params = new ch.boye.httpclientandroidlib.g.b_2();

		e.b(params, 30 * 1000L);
		ch.boye.httpclientandroidlib.g.h.e(params, connectTimeout);
		ch.boye.httpclientandroidlib.g.h.b(params, connectTimeout);

		e.a(params, new ch.boye.httpclientandroidlib.conn.a.h(maxConnectionsPerRoute));

		e.a(params, maxTotalConnections);
		l.g(params, true);
		l.a(params, y.HTTP_1_1);
		l.d(params, "UTF-8");
		f.a(params, false);
		// This local shadows the static userAgent, so the secure client sends this fixed browser
		// string, not the value from getUserAgent().
		String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		l.e(params, userAgent);
		ch.boye.httpclientandroidlib.g.h.d(params, true);

		j registry = new j();
		// Plain http on port 80 is registered before the try, so it stays available even if the
		// https setup below throws.
		registry.a(new ch.boye.httpclientandroidlib.conn.c.f("http", ch.boye.httpclientandroidlib.conn.c.e.fB(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password gives an empty, initialised key store, which
			// the socket factory constructor needs.
			trustStore.load(null, null);

			d sf = new PermissiveSSLSocketFactory(trustStore);

			registry.a(new ch.boye.httpclientandroidlib.conn.c.f("https", sf, 443));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ch.boye.httpclientandroidlib.impl.conn.a.j manager = new ch.boye.httpclientandroidlib.impl.conn.a.j(
				params, registry);
		return new q(manager, params);
	}

	/**
	 * Synchronized so concurrent first calls fill the cache once. A null from DeviceUtils is not
	 * cached and is asked for again on the next call.
	 */
	public synchronized static String getUserAgent() {
		if (userAgent == null) {
			userAgent = DeviceUtils.getUserAgent();
		}
		return userAgent;
	}
}
