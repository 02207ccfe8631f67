/*
 * Builds HTTP clients for the ch.boye Android port of Apache HttpClient. createDefaultClient
 * returns a simple client that uses the cached device user agent. createSecureClient returns a
 * pooled, thread-safe client that sends plain http on port 80 and https on port 443 through
 * PermissiveSSLSocketFactory. The device user agent is looked up once, on first use, and kept in a
 * static field shared by all callers.
 */
package com.melvenix.android.network.http;

import ch.boye.httpclientandroidlib.client.params.HttpClientParams;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.conn.params.ConnManagerParams;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.HttpVersion;

import com.melvenix.android.util.DeviceUtils;

import java.security.KeyStore;

public class HttpClientFactory {
	/**
	 * Cached device user agent, filled on the first getUserAgent call under the class lock.
	 */
	private static String userAgent;
	private static HttpClient httpClient;

	/**
	 * In milliseconds; createSecureClient uses it for both the connect timeout and the socket read
	 * timeout, so a connect or a stalled read gives up after 5 s.
	 */
	private static int connectTimeout = 5000;
	/**
	 * Pool limits for the secure client: at most 10 connections to one route and 100 in total.
	 */
	private static int maxConnectionsPerRoute = 10;
	private static int maxTotalConnections = 100;
	private static int socketBufferSize = 1024;

	private HttpClientFactory() {
	}

	public static HttpClient createDefaultClient() {
		HttpParams params = new ch.boye.httpclientandroidlib.params.BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, getUserAgent());
		HttpProtocolParams.setUseExpectContinue(params, true);
		// Raw parameter keys with millisecond values: 5 s to connect and 30 s of read inactivity.
		params.setParameter("http.connection.timeout", 5000);
		params.setParameter("http.socket.timeout", 30000);
		return new DefaultHttpClient(params);
	}

	public static HttpClient createSecureClient() {
		ch.boye.httpclientandroidlib.params.BasicHttpParams params = new ch.boye.httpclientandroidlib.params.BasicHttpParams();

		// How long, in milliseconds (30 s), a request waits for a free pooled connection.
		ConnManagerParams.setTimeout(params, 30 * 1000L);
		ch.boye.httpclientandroidlib.params.HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		ch.boye.httpclientandroidlib.params.HttpConnectionParams.setSoTimeout(params, connectTimeout);

		ConnManagerParams.setMaxConnectionsPerRoute(params, new ch.boye.httpclientandroidlib.conn.params.ConnPerRouteBean(maxConnectionsPerRoute));

		ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		// Redirects are not followed automatically, so callers receive 3xx responses themselves.
		HttpClientParams.setRedirecting(params, false);
		String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(params, userAgent);
		ch.boye.httpclientandroidlib.params.HttpConnectionParams.setTcpNoDelay(params, true);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new ch.boye.httpclientandroidlib.conn.scheme.Scheme("http", ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory.getSocketFactory(), 80));
		// If building the key store or socket factory throws, the error is only printed and the
		// client is still returned with just the http scheme registered.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream yields an empty key store, which is handed to the socket
			// factory's superclass constructor.
			trustStore.load(null, null);

			SSLSocketFactory sf = new PermissiveSSLSocketFactory(trustStore);

			registry.register(new ch.boye.httpclientandroidlib.conn.scheme.Scheme("https", sf, 443));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A thread-safe pooled manager lets one returned client serve concurrent requests within
		// the limits set above.
		ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager manager = new ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager(
				params, registry);
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * Synchronized so that concurrent first calls run DeviceUtils.getUserAgent only once; later
	 * calls return the cached value.
	 */
	public synchronized static String getUserAgent() {
		if (userAgent == null) {
			userAgent = DeviceUtils.getUserAgent();
		}
		return userAgent;
	}
}
