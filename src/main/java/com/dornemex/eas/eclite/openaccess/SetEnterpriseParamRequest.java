package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

/**
 * Builds the open-access request that sets two enterprise flags, applying to join and member
 * invitations, sent with the stored openToken.
 */
public class SetEnterpriseParamRequest extends AppKeyRequest {
    /**
     * Kept as strings and sent as given; no values are checked here.
     */
    public String allowApplyJoin;
    public String allowMemberInvite;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();

        // No eid is sent; the token alone identifies the caller.
        jsonData.put("token", ShellPreferences.getInstance().getString("openToken"));
        jsonData.put("allowApplyJoin", allowApplyJoin);
        jsonData.put("allowMemberInvite", allowMemberInvite);

        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/newrest/setEnterpriseParam");
    }
}
