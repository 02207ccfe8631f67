/*
 * Holds one action button of an app news message, and its static parse fills all four string
 * fields from the JSON keys of the same names.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgButton implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String event;
    private String appid;
    private String url;

    /**
     * Called by MsgAttach.parseNews for each element of an entry's "button" array. Each field is
     * set through its setter, and whatever optString2 returns for a missing key is stored
     * unchanged.
     */
    public static MsgButton parse(JSONObject json) throws Exception {
        MsgButton button = new MsgButton();
        button.setTitle(ApiResponse.optString2(json, "title"));
        button.setEvent(ApiResponse.optString2(json, "event"));
        button.setUrl(ApiResponse.optString2(json, "url"));
        button.setAppid(ApiResponse.optString2(json, "appid"));
        return button;
    }

    public String getAppid() {
        return appid;
    }

    public String getEvent() {
        return event;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
