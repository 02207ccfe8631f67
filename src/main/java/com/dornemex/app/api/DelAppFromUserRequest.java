/*
 * Builds a cloud request to /delAppFromUser.action that removes the caller-set app ids from the
 * current user on this device. It mirrors the add request: personId and deviceId are taken from
 * CurrentUser and DeviceInfo when getParams runs.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;

public class DelAppFromUserRequest extends ApiRequest {

    private String appId;

    private String personId;

    private String appIds;

    public DelAppFromUserRequest() {
    }

    public String getAppIds() {
        return appIds;
    }

    @Override
    public NameValue[] getParams() {
        // appIds is sent exactly as last passed to setAppIds, or null if setAppIds was never
        // called.
        return NameValue.of("personId", CurrentUser.get().id).of("deviceId", DeviceInfo.getDeviceId()).of("appIds", getAppIds())
                .build();
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "/delAppFromUser.action");
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }
}
