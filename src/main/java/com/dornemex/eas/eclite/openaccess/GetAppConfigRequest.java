/*
 * Requests the app configuration from the open-access getAppConfig path. The body is an empty JSON
 * object and no name-value parameters are sent.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GetAppConfigRequest extends ApiRequest {

    @Override
    public NameValue[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        return new JSONObject();
    }

    @Override
    public void init() {
        setMode(MODE_JSON);
        configure(TYPE_OPEN,"openaccess/getAppConfig");
    }
}
