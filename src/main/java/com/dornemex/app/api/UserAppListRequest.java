/*
 * Queries the current user's app list from /queryUserAppList.action. It sends the user's id as
 * personId and open_eid as mID, both read from CurrentUser when getParams runs.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class UserAppListRequest extends ApiRequest {

    private String personId;

    public UserAppListRequest() {
    }

    @Override
    public NameValue[] getParams() {
        return NameValue.of("personId", CurrentUser.get().id).of("mID", CurrentUser.get().open_eid).build();
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "/queryUserAppList.action");
    }
}
