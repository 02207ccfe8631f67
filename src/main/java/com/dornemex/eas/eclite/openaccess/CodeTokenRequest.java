/*
 * Builds the JSON body for the getCodeToken path from three public fields, which the caller must
 * set before the body is built.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.util.HashUtils;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class CodeTokenRequest extends AppKeyRequest {
    public String phone;
    public String uuid;
    public String keyUpdateTime;

    @Override
    public NameValue[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        // Only the HashUtils.md digest of uuid goes into the body, under the key uuidKey; the raw
        // uuid is never put in the body.
        json.put("uuidKey", HashUtils.md(uuid));
        json.put("keyUpdateTime", keyUpdateTime);
        return json;
    }

    @Override
    public void init() {
        setMode(MODE_JSON);
        configure(TYPE_OPEN, "openaccess/newrest/getCodeToken");
    }
}
