/*
 * Queries the header for a network and user pair through the open-access endpoint, sending both
 * ids as a JSON body instead of form parameters.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;

import org.json.JSONObject;

public class UserHeaderRequest extends BaseRequest {
    public String networkId;
    public String userId;

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/getHeaderByNetworkAndUserId");
    }

    @Override
    public RequestParam[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // org.json omits a key whose value is null, so an unset id is absent from the body.
        jsonObject.put("networkId", this.networkId);
        jsonObject.put("userId", this.userId);
        return jsonObject;
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }
}
