/*
 * Extracts the token and, from the nested keyInfo object, the key and its update time. When data
 * is missing, all three fields stay null.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class CodeTokenResponse extends ApiResponse {
    public String token;
    public String key;
    public String keyUpdateTime;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if(json.isNull("data") || json.optString("data").length() == 0) {
            return;
        }
        JSONObject object = json.optJSONObject("data");
        if (object != null) {
            token = object.optString("token");
            // key and keyUpdateTime are filled only together, so a reply that has a token but no
            // keyInfo sets token alone.
            JSONObject keyJson = object.optJSONObject("keyInfo");
            if (keyJson != null) {
                key = keyJson.optString("key");
                keyUpdateTime = keyJson.optString("keyUpdateTime");
            }
        }
    }
}
