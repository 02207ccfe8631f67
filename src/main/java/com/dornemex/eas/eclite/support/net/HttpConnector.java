package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.client.HttpClient;

/**
 * HTTP client for calls made outside the request classes; it shares the open remoter's
 * connection pool.
 */
public class HttpConnector {

    private static final HttpConnector INSTANCE = new HttpConnector();

    public static HttpConnector getInstance() {
        return INSTANCE;
    }

    public HttpClient getClient() {
        return HttpRemoter.getOpenRemoter().getHttpClient();
    }
}
