/*
 * Holds sign-in identifiers and tokens for several external accounts as strings. Each starts as an
 * empty string, so getters return non-null values unless a setter was given null. Setters only
 * store, and nothing checks which fields belong together. It implements Serializable without a
 * serialVersionUID, so the JVM derives one from the class shape; any field change alters it and
 * makes older serialized forms unreadable.
 */
package com.sysadex.enterprise.model;

import java.io.Serializable;

public class UserAttach implements Serializable{
    private String wbUserId = "";//微博ID
    private String id = "";//QQ ID,WX ID
    private String oId = "";//工作圈个人主页ID
    private String token = "";//Token
    private String oauth_token_secret = "";//微博必要
    private String openId = "";//QQ openId
    private String oauth_token = "";//微博必要

    public String getId() {
        return id;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public String getoId() {
        return oId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    /**
     * Writes all seven fields in declaration order, each quoted, under the fixed prefix
     * UserAttachMcloud rather than the class name.
     */
    @Override
    public String toString() {
        return "UserAttachMcloud{"
                + "wbUserId='" + wbUserId + '\''
                + ", id='" + id + '\''
                + ", oId='" + oId + '\''
                + ", token='" + token + '\''
                + ", oauth_token_secret='" + oauth_token_secret + '\''
                + ", openId='" + openId + '\''
                + ", oauth_token='" + oauth_token + '\''
                + '}';
    }
}
