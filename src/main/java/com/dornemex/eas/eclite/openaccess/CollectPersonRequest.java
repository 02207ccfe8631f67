/*
 * Builds the open-access collect request that marks collectedPersonId for the current user. The
 * body pairs CurrentUser's id and open_eid with the stored openToken and the caller's flag.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

/**收藏某人
 *
 *
 */
public class CollectPersonRequest extends AppKeyRequest {

    public String collectedPersonId;
    /**
     * Passed through unchanged; this class gives no meaning to its values.
     */
    public String flag;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        // Identifies the collecting user from CurrentUser, so the caller sets only the target and
        // the flag.
        jsonData.put("personId", CurrentUser.get().id);
        jsonData.put("collectedPersonId", collectedPersonId);
        jsonData.put("eid", CurrentUser.get().open_eid);
        jsonData.put("token", ShellPreferences.getInstance().getString("openToken"));
        jsonData.put("flag", flag);
        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/collect");
    }
}
