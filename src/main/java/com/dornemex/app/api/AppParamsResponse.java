/*
 * Reads the params object of a successful reply and persists it. The whole object is stored as a
 * string in UserPrefs. invitation, bosstalkshow and funcswitch are copied into fields and written
 * to both GlobalPrefs and UserPrefs, while searchkey is kept only in its field. A null data, a
 * data that is not an object, or a non-zero error code leaves every field null and writes nothing.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.app.config.prefs.GlobalPrefs;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class AppParamsResponse extends ApiResponse {
    public String inviteStatus;

    public String bossTalkShow;

    public String funcSwitch;

    public String searchKey;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (!json.isNull("data")) {
            // optJSONObject returns null instead of throwing when data is not an object, and the
            // next check handles that case.
            final JSONObject data = json.optJSONObject("data");
            if (data != null) {
                switch (this.getErrorCode()) {
                    case 0:
                        final JSONObject paramsJson = data.optJSONObject("params");

                        if (paramsJson != null) {
                            // The raw JSON is saved before any field is read, so it is stored even
                            // when the individual keys are missing.
                            UserPrefs.getInstance().setAppParams(paramsJson.toString());

                            // optString yields an empty string for a missing key, so once params
                            // exists these fields are non-null, and an absent key writes an empty
                            // string to the prefs.
                            inviteStatus = paramsJson.optString("invitation");
                            searchKey = paramsJson.optString("searchkey");
                            bossTalkShow = paramsJson.optString("bosstalkshow");
                            funcSwitch = paramsJson.optString("funcswitch");

                            if (inviteStatus != null) {
                                // Each value goes to both the global store and the per-user store,
                                // which keeps the two in step.
                                GlobalPrefs.getInstance().setInvitation(inviteStatus);
                                UserPrefs.getInstance().setInvitation(inviteStatus);
                            }
                            if (bossTalkShow != null) {
                                GlobalPrefs.getInstance().setBossTalkShow(bossTalkShow);
                                UserPrefs.getInstance().setBossTalkShow(bossTalkShow);
                            }
                            if (funcSwitch != null) {
                                GlobalPrefs.getInstance().setFuncSwitch(funcSwitch);
                                UserPrefs.getInstance().setFuncSwitch(funcSwitch);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
