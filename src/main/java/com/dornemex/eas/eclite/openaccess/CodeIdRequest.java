/*
 * Builds a JSON request to the open-access getCodeID path whose body carries only the device UUID
 * from ToastUtils2.DeviceInfo.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import org.json.JSONObject;

public class CodeIdRequest extends AppKeyRequest {
    @Override
    public NameValue[] getParams() {
        // Returning null means no name-value parameters are sent; the data travels only in the
        // JSON body.
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("uuid", ToastUtils2.DeviceInfo.getUuid());
        return json;
    }

    @Override
    public void init() {
        setMode(MODE_JSON);
        configure(TYPE_OPEN, "openaccess/newrest/getCodeID");
    }
}
