/*
 * Builds a cloud request to /addAppToUser.action that attaches the caller-set app id string to the
 * current user on this device. Parameters are read only when getParams runs: personId comes from
 * CurrentUser.get() and deviceId from DeviceInfo, so setAppIds must be called before the request
 * is built.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;

public class AddAppToUserRequest extends ApiRequest {

    public static final int TYPE_ADD = 0;

    public static final int TYPE_REMOVE = 1;

    private String personId;

    private String appIds;

    private int type;

    public AddAppToUserRequest() {
    }

    public String getAppIds() {
        return appIds;
    }

    @Override
    public NameValue[] getParams() {
        // The id is taken from the current user each time this runs, and appIds goes in exactly as
        // last set, null if setAppIds was never called.
        return NameValue.of("personId", CurrentUser.get().id).of("deviceId", DeviceInfo.getDeviceId()).of("appIds", getAppIds())
                .build();
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "/addAppToUser.action");
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }
}
