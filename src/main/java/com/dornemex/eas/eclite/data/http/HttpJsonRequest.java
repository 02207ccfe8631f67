package com.dornemex.eas.eclite.data.http;

/**
 * A JSON body posted to a full URL.
 */
public abstract class HttpJsonRequest {

    public abstract String getUrl();

    /**
     * The JSON text sent as the body.
     */
    public abstract String getBody();
}
