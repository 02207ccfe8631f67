/*
 * Parses the data object into a NeedUpdateResult; unlike the other responses here, it extends
 * ApiResponse rather than CommonResponse.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.NeedUpdateResult;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class PublicAccountResponse extends ApiResponse {
    NeedUpdateResult account;

    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
        // Throws if data is missing or is not an object.
        this.account = NeedUpdateResult.parse(jsonObject.getJSONObject("data"));
    }

    public NeedUpdateResult getAccount() {
        return this.account;
    }
}
