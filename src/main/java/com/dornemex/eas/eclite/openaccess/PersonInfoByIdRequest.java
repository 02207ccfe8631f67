/*
 * Builds the open-access request for person info, sending personIds as one string under "ids"
 * together with the stored openToken.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class PersonInfoByIdRequest extends AppKeyRequest {

    /**
     * Sent as one value; any joining of several ids is left to the caller.
     */
    public String personIds;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        jsonData.put("ids", personIds);
        jsonData.put("token", ShellPreferences.getInstance().getString("openToken"));
        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/contacts/getPersonInfoById");
    }
}
