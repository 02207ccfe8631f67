/*
 * Builds the open-access openidinfo request from mid, a user name and a password. Both the form
 * params and the JSON body send the password only after passing the user name and the password to
 * DesUtils.encryptDes. isJsonMode returning true marks it as a JSON request to ApiRequest.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.DesUtils;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class OpenIdInfoRequest extends ApiRequest {

    /**
     * Sent as given in both forms.
     */
    private String mid;
    private String password;
    private String userName;

    @Override
    public NameValue[] getParams() {
        // NameValue.of chains the pairs in order, mid then userName then password, and toArray
        // turns them into the params array.
        return NameValue.of("mid", mid).of("userName", userName).of("password", DesUtils.encryptDes(userName,password)).toArray();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        jsonData.put("mid", mid);
        jsonData.put("userName", userName);
        // Encrypted the same way as in getParams, so both forms carry identical values.
        jsonData.put("password", DesUtils.encryptDes(userName,password));
        return jsonData;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/openidinfo");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Returns the plain password as set; encryption is applied only when params or body are built.
     */
    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
