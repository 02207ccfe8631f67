/*
 * Changes the email tied to a token on the open update/email path. The same token and email are
 * supplied both as name-value params and as the JSON body, and isJsonMode reports true.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 功    能： 修改邮箱
 */
public class UpdateEmailRequest extends ApiRequest {

    private String token;
    private String email;

    public UpdateEmailRequest() {
    }

    @Override
    public NameValue[] getParams() {
        // Mirrors getJsonBody, so whichever form is sent carries identical values. Keep the two in
        // step when adding fields.
        return NameValue.of("token", token).of("email", email).toArray();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject o = new JSONObject();
        o.put("token", token);
        o.put("email", email);
        return o;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "/openaccess/user/update/email");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
