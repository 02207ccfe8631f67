package com.belralio.mechatlibrary.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The chat service's HTTP calls: one shared asynchronous client.
 */
public class HttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** Where the service is reached instead of its own hosts (its paths kept), or null. */
    private static String server;

    static {
        client.setTimeout(20 * 1000);
    }

    /**
     * GET baseUrl + path with the params in the query string.
     */
    public static void request(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url(baseUrl, path), params, handler);
    }

    /**
     * POST baseUrl + path with the params as a form.
     */
    public static void post(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url(baseUrl, path), params, handler);
    }

    /**
     * Sends the service's calls to this address (e.g. "http://127.0.0.1:8080"), each under the
     * path it has on the service's own host; null restores the service's hosts.
     */
    public static void setServer(String url) {
        server = url;
    }

    static String url(String baseUrl, String path) {
        return server == null ? baseUrl + path : server + java.net.URI.create(baseUrl).getPath() + path;
    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
