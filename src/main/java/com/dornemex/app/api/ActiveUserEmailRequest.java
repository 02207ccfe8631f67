/*
 * Sends an email address to the open-access sendEmailToActiveUser endpoint. The address goes out
 * both as a form parameter and as a JSON body, isJsonMode reports true, and fixed appkey and
 * signature headers are attached through getExtraHeaders.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ActiveUserEmailRequest extends ApiRequest {

    public String email;
    
    @Override
    public NameValue[] getParams() {
        return NameValue.of("email", email).build();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("email", email);
        return jsonObj;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/newrest/sendEmailToActiveUser");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    @Override
    public NameValue[] getExtraHeaders() {
        // Both header values are fixed literals sent with every call; neither depends on the email
        // or the body.
        return NameValue.of("appkey", "YOUR_APP_KEY")
                .of("signature", "YOUR_SIGNATURE").build();
    }
}
