/*
 * Keeps the body's data field as a string.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

/**
 * data格式为String，例如：{"success": true, "data": "abc"}
 */
public class StringDataResponse extends ApiResponse{
    private String data = "";

    @Override
    protected void parseBody(JSONObject body) throws Exception {
        // optString yields an empty string when data is absent, and the text form of any
        // non-string value otherwise.
        this.data = body.optString("data");
    }

    public String getData() {
        return data;
    }


    public void setData(String data) {
        this.data = data;
    }
}
