/*
 * Asks the server for the push type, sending the device model from PushManager as phoneModel.
 */
package com.dornemex.eas.eclite.request;

import com.melvenix.android.ui.push.PushManager;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;

public class PushTypeRequest extends BaseRequest {
    @Override
    public void init() {
        // Unlike the other action paths here, this one has no ecLite prefix.
        configure(TYPE_OTHER, "getPushType.action");
    }

    @Override
    public RequestParam[] getParams() {
        return RequestParam.of("phoneModel", PushManager.getDeviceModel()).build();
    }
}
