/*
 * Asks openaccess/newrest/sendEmailToResetPassword to send a password reset mail to the given
 * address. The email goes into both the form parameters and the JSON body, isJsonMode reports
 * true, and fixed appkey and signature headers are attached through getExtraHeaders.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ResetPasswordEmailRequest extends ApiRequest {

    public String email;
    
    @Override
    public NameValue[] getParams() {
        return NameValue.of("email", email).build();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        // A null email leaves the body empty, because JSONObject.put removes a key whose value is
        // null.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("email", email);
        return jsonObj;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/newrest/sendEmailToResetPassword");
        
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
