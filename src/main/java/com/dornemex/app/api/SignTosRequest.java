/*
 * Signs the terms of service through the cloud call signtos.action, sending cust3gNo and userName
 * as form parameters built with create.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 服务条约。
 */
public class SignTosRequest extends ApiRequest {
    private String cust3gNo;
    private String userName;


    public SignTosRequest() {
        super();
    }

    @Override
    public NameValue[] getParams() {
        // Both values are read when this runs, so the setters must be called first; unset values
        // are passed to create as null.
        return new NameValue[]{create("cust3gNo", cust3gNo), create("userName", userName)};
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "signtos.action");
    }

    public String getCust3gNo() {
        return cust3gNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
