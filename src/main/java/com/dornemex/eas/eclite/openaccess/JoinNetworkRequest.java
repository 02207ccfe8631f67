/*
 * Builds the request to join network networkid, sending the current user id, a type and a message.
 * init switches to JSON mode before configuring the endpoint.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class JoinNetworkRequest extends AppKeyRequest {

    /**
     * Values meant for the type field.
     */
    public static final String TYPE_CONTACT = "CONTACT";
    public static final String TYPE_SEARCH = "SEARCH";

    public String networkid;
    public String type;
    public String msg;

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        // The user comes from CurrentUser at build time; unlike the token-based requests, no
        // openToken is sent.
        jsonData.put("userid", CurrentUser.get().getUserId());
        jsonData.put("networkid", networkid);
        jsonData.put("type", type);
        jsonData.put("msg", msg);
        return jsonData;
    }

    @Override
    public void init() {
        // setMode is called before configure.
        setMode(MODE_JSON);
        configure(TYPE_OPEN, "openaccess/newrest/applyJoinNetwork");
    }
    
}
