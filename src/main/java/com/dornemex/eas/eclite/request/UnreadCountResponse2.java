/*
 * Reads the unread count from the body's data field, which optInt turns into 0 when missing or
 * non-numeric.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class UnreadCountResponse2 extends ApiResponse {

    public int unreadCount;

    @Override
    protected void parseBody(JSONObject body) throws Exception {
        this.unreadCount = body.optInt("data");
    }

}
