package com.belralio.mechatlibrary.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The chat service's HTTP calls: one shared asynchronous client.
 */
public class HttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20 * 1000);
    }

    /**
     * GET baseUrl + path with the params in the query string.
     */
    public static void request(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
        client.get(baseUrl + path, params, handler);
    }

    /**
     * POST baseUrl + path with the params as a form.
     */
    public static void post(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(baseUrl + path, params, handler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
