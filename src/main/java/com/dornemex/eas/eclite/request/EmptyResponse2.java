/*
 * Response whose parseBody ignores the body entirely, keeping only what the base class records.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.CommonResponse;

import org.json.JSONObject;

public class EmptyResponse2 extends CommonResponse {
    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
    }
}
