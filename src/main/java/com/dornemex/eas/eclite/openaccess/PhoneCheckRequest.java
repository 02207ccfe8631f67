/*
 * Builds the open-access phonecheck request that checks a phone number. Both the form params and
 * the JSON body carry only the phone, and isJsonMode returns true.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class PhoneCheckRequest extends ApiRequest {

    private String countryCode;
    private String phone;

    @Override
    public NameValue[] getParams() {
        // A single pair: phone as set.
        return NameValue.of("phone", phone).toArray();
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonData = new JSONObject();
        jsonData.put("phone", phone);
        return jsonData;
    }

    @Override
    public void init() {
        // Only the endpoint is set here; mode selection relies on isJsonMode.
        configure(TYPE_OPEN, "openaccess/user/phonecheck");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
