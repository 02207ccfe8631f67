/*
 * Treats every reply as a success. handleResponse ignores the body, and fatal errors reported
 * through setFatalError are dropped.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseApiResponse;

public class NoopResponse extends BaseApiResponse {

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        
    }

    /**
     * Ignoring the message keeps the response non-fatal whatever failure is reported.
     */
    @Override
    public void setFatalError(String msg) {
        
    }
    
    @Override
    public void handleResponse(byte[] body) throws Exception {
        success = true;
        fatal = false;
    }

}
