/*
 * An ApiResponse for replies whose body holds nothing to read; parseBody ignores the JSON.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class EmptyOpenAccessResponse extends ApiResponse {

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {

    }
}
