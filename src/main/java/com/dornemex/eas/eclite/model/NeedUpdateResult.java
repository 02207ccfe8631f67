/*
 * Reads the "flag" boolean and, when present and non-null, parses the "pubAccount" object into an
 * UnreadSummary.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class NeedUpdateResult {
    UnreadSummary pubAccountNeedUpdateInfo;
    boolean flag;

    public static NeedUpdateResult parse(JSONObject json) throws Exception {
        NeedUpdateResult result = new NeedUpdateResult();
        result.flag = ApiResponse.optBoolean2(json, "flag");
        if (json.has("pubAccount") && !json.isNull("pubAccount")) {
            // If the key is missing or null, this field stays null, so callers of
            // getPubAccountNeedUpdateInfo must handle null.
            result.pubAccountNeedUpdateInfo = UnreadSummary.parse(json.getJSONObject("pubAccount"));
        }
        return result;
    }

    public UnreadSummary getPubAccountNeedUpdateInfo() {
        return pubAccountNeedUpdateInfo;
    }

    public boolean isNeedUpdate() {
        return flag;
    }
}
