/*
 * Builds the open-access request that changes a password using a phone number and a check code.
 * getParams sends the phone as set and passes phone with each of checkCode, password and
 * passwordAck to DesUtils.encryptDes. isJsonMode returns true for ApiRequest.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.config.DesUtils;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class PhoneChangePasswordRequest extends ApiRequest {

    private String checkCode;
    private String countryCode;
    private String password;
    private String passwordAck;
    private String phone;

    @Override
    public NameValue[] getParams() {
        // The confirmation goes out under the lowercase key "passwordack". Each secret is
        // encrypted separately with the same phone argument, so a null phone affects all three
        // values.
        return NameValue.of("phone", phone).of("checkCode", DesUtils.encryptDes(phone,checkCode)).of("password", DesUtils.encryptDes(phone, password)).of("passwordack", DesUtils.encryptDes(phone,passwordAck)).toArray();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        // Uses the same four keys as getParams, including lowercase "passwordack".
        JSONObject jsonData = new JSONObject();
        jsonData.put("phone", phone);
        jsonData.put("checkCode", checkCode);
        jsonData.put("password", password);
        jsonData.put("passwordack", passwordAck);
        return jsonData;
    }

    @Override
    public void init() {
        // Only the endpoint is set here; mode selection relies on isJsonMode.
        configure(TYPE_OPEN, "openaccess/user/phonechangepwd");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }


    public String getCheckCode() {
        return checkCode;
    }

    /**
     * Returns the value as set, before any encryption.
     */
    public String getPasswordAck() {
        return passwordAck;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setPasswordAck(String passwordAck) {
        this.passwordAck = passwordAck;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
