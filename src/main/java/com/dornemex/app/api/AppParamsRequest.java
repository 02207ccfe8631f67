/*
 * Fetches app parameters from appParamsXT.action. The only parameter is mID, filled with the
 * current user's open_eid, which is read from CurrentUser each time getParams runs.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppParamsRequest extends ApiRequest {
    public String mID;
    public AppParamsRequest() {
    }

    @Override
    public NameValue[] getParams() {
        return new NameValue[]{create("mID", CurrentUser.get().open_eid)};
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "appParamsXT.action");
    }
}
