/*
 * Sends a JSON body to the open-access endpoint that sets a user's header. getParams returns null
 * because isJsonMode is true and the body comes from getJsonBody.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;

import org.json.JSONObject;

public class SetUserHeaderRequest extends BaseRequest {
    public String eid;
    public String extraId;
    public String currentUserId;
    public String networkId;
    public String token;
    /**
     * Defaults to an empty string, so the userId key is present even if never set, whereas
     * org.json drops null values.
     */
    public String userId = "";

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/setHeader");
    }

    @Override
    public RequestParam[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eid", this.eid);
        // The organisation is the network when one is set, else the eid.
        jsonObject.put("orginfoId", this.networkId != null ? this.networkId : this.eid);
        // currentUserId is sent as the operating user, separate from userId, which names the user
        // whose header is set.
        jsonObject.put("operateUserId", this.currentUserId);
        jsonObject.put("userId", this.userId);
        jsonObject.put("token", this.token);
        return jsonObject;
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }
}
