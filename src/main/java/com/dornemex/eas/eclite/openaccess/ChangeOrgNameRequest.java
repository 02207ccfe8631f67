/*
 * Builds the open-access request that renames organization orgId to orgName. It sends the stored
 * openToken and adminPersonId but no eid.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class ChangeOrgNameRequest extends AppKeyRequest {

    public String orgId;
    public String orgName;
    public String adminPersonId;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        jsonData.put("token", ShellPreferences.getInstance().getString("openToken"));
        jsonData.put("orgId", orgId);
        jsonData.put("orgName", orgName);
        jsonData.put("adminPersonId", adminPersonId);

        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/changeOrgName");
    }
}
