/*
 * Ignores the reply body: parseBody reads nothing and sets no fields.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class EmptyResponse extends ApiResponse {
    @Override
    protected void parseBody(JSONObject json) throws Exception {
    }

}
