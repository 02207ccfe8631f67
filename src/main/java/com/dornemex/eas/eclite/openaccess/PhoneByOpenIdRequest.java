/*
 * Sends the openId field to the open-access getPhoneByOpenId path, both as a name-value parameter
 * and in a JSON body. isJsonMode answers true.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PhoneByOpenIdRequest extends ApiRequest {
    public String openId;

    @Override
    public NameValue[] getParams() {
        // An unset openId is null here. In the body, JSONObject.put drops the key for a null
        // value.
        return NameValue.of("openId", openId).toArray();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject json = new JSONObject();
        json.put("openId", openId);
        return json;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/getPhoneByOpenId");
    }
    
    @Override
    public boolean isJsonMode() {
        return true;
    }

}
