/*
 * A response whose body parsing only writes the whole JSON body as text to the debug log under a
 * fixed tag.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import org.json.JSONObject;

public class LoggingResponse extends ApiResponse {
    /**
     * 仅打印返回结果
     */
    @Override
    protected void parseBody(JSONObject body) throws Exception {
        DebugLog.logInfoTagged("dalvikvm-T9", body.toString());
    }
}
