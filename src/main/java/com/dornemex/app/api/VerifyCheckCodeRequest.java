/*
 * Verifies a phone check code and activates the user through verifyCheckCodeAndActiveUser. phone
 * and checkCode are public fields that callers set directly; they are sent both as form parameters
 * and as a JSON body. isJsonMode reports true, and fixed appkey and signature headers come from
 * getExtraHeaders.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class VerifyCheckCodeRequest extends ApiRequest {
    public String checkCode;
    public String phone;
    
    @Override
    public NameValue[] getParams() {
        return NameValue.of("phone", phone)
                .of("checkCode", checkCode)
                .build();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObj = new JSONObject();
        // A value left null is missing from the body, since JSONObject.put drops keys with null
        // values.
        jsonObj.put("phone", phone);
        jsonObj.put("checkCode", checkCode);
        return jsonObj;
    }
    
    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/newrest/verifyCheckCodeAndActiveUser");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    @Override
    public NameValue[] getExtraHeaders() {
        return NameValue.of("appkey", "YOUR_APP_KEY")
                .of("signature", "YOUR_SIGNATURE").build();
    }
}
