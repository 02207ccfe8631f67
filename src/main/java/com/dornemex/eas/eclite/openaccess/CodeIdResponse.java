/*
 * Reads the id from the reply's data object into codeId. If data is null, empty or not an object,
 * codeId stays null.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CodeIdResponse extends ApiResponse {
    public String codeId;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if(json.isNull("data") || json.optString("data").length() == 0) {
            return;
        }
        JSONObject object = json.optJSONObject("data");
        if (object != null) {
            codeId = object.optString("id");
        }
    }
}
