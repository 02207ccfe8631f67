/*
 * Contract for a request description: its URL, its timeouts, how it configures a NetworkRequest,
 * cache-key matching and its HTTP method.
 */
package com.melvenix.android.network.request;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public interface HttpRequest {
    /**
     * @return the request url
     * @throws MalformedURLException
     */
    public String getRequestUrl() throws MalformedURLException;

    public boolean setRequestProperty(NetworkRequest request) throws SocketTimeoutException, IOException;

    public int getReadTimeOut();

    public int getConnectTimeout();

    /**
     * if return true represent the cachekey is same with the packet
     * 
     * @param cachekey
     */
    public boolean restoreKey(String cachekey);

    public String toKeyString();

    /**
     * HTTP 方法,GET or POST
     */
    public static enum HttpMethod {
        GET("GET"), POST("POST");

        private String value;

        HttpMethod(String value) {
            this.value = value;
        }

        /**
         * Maps 0 to GET and 1 to POST; any other number falls back to GET, so valueOf(5) gives
         * GET.
         */
        public static HttpMethod valueOf(int ordinal) {
            switch (ordinal) {
            case 0:
                return GET;
            case 1:
                return POST;
            }
            return GET;
        }

        /**
         * Returns the wire name handed to setRequestMethod, GET or POST.
         */
        public String getVaule() {
            return value;
        }
    }

    public HttpMethod getMethod();
}
