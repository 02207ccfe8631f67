/*
 * Response type for replies whose body carries nothing needed; parseBody reads nothing, so only
 * the base-class handling applies.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class EmptyResponse3 extends ApiResponse {

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        //do nothing.
    }
}
