/*
 * Keeps the data field of a reply as a string: optString returns an empty string when data is
 * absent, and the value's text form otherwise.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class DataStringResponse extends ApiResponse {

    public String dataString = null;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (json != null) {
            dataString = json.optString("data");
        }
    }

}
