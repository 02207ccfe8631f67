/*
 * Builds a response preset with error code 2 and a session-timeout message; parseBody reads
 * nothing from the JSON.
 */
package com.dornemex.net.request;

import com.dornemex.eas.eclite.support.net.BaseApiResponse;

import org.json.JSONObject;

public class SessionTimeoutRequest extends BaseApiResponse {

    public SessionTimeoutRequest() {
        setErrorCode(2);
        setError("会话超时");
    }

    @Override
    protected void parseBody(JSONObject rspJson) throws Exception {

    }
}
