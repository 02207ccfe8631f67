/*
 * Accepts a reply without reading its body, so only what the ApiResponse base class extracts is
 * available. The three constants are boxed Integer values 0, 1 and 2 for callers to compare
 * statuses against.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class AppStatusResponse extends ApiResponse {
    
    public static final Integer STATUS_CODE_ZERO = Integer.valueOf(0);
    public static final Integer STATUS_CODE_ONE = Integer.valueOf(1);
    public static final Integer STATUS_CODE_TWO = Integer.valueOf(2);
    
    @Override
    protected void parseBody(JSONObject json) throws Exception {
    }
}
