/*
 * Builds the open-access request for the organization tree under orgId. The body carries the
 * current user's open_eid and the stored openToken.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class GetOrgTreeRequest extends AppKeyRequest {
    public String orgId;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        jsonData.put("eid", CurrentUser.get().open_eid);
        jsonData.put("token", ShellPreferences.getInstance().getString("openToken"));
        // A null orgId drops the key from the body, since org.json's put removes a key given null.
        jsonData.put("orgId", orgId);
        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/getOrgTree");
    }
}
