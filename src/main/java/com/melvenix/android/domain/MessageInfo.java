/*
 * Holds one message notice parsed from JSON text or from an object. Every string field starts as
 * "" and keeps that value when the object is null. Otherwise constructJson overwrites each field
 * from its matching key, and the nested "senderUser" object is handed to User. The getters and
 * setters only read and write those fields.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo {
    private String type = "";
    private String subtype = "";
    private String groupName = "";
    private String groupId = "";
    private String repliederName = "";
    private String refId = "";
    private String content = "";
    private String repliederId = "";
    /**
     * Stays null after the no-argument constructor or a null JSON object. After a successful parse
     * it is always a User built from "senderUser".
     */
    private User senderUser;

    public MessageInfo() {
    }

    public MessageInfo(String jsonStr) throws WeiboException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsonStr, e);
        }
        constructJson(jsonObject);
    }

    public MessageInfo(JSONObject messageInfo) throws WeiboException {
        constructJson(messageInfo);
    }

    /**
     * optString writes "" over the initial value whenever a key is absent, so fields are never
     * null after parsing, unless a setter assigns null later.
     */
    private void constructJson(JSONObject o) throws WeiboException {
        if (o != null) {
            type = o.optString("type");
            subtype = o.optString("subtype");
            groupName = o.optString("groupName");
            groupId = o.optString("groupId");
            repliederName = o.optString("repliederName");
            refId = o.optString("refId");
            content = o.optString("content");
            repliederId = o.optString("repliederId");

            // optJSONObject returns null when "senderUser" is absent or not an object, and that
            // null is passed straight to User's constructor.
            senderUser = new User(o.optJSONObject("senderUser"));
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRepliederName() {
        return repliederName;
    }

    public void setRepliederName(String repliederName) {
        this.repliederName = repliederName;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRepliederId() {
        return repliederId;
    }

    public void setRepliederId(String repliederId) {
        this.repliederId = repliederId;
    }

    public User getSenderUser() {
        return senderUser;
    }

    public void setSenderUser(User senderUser) {
        this.senderUser = senderUser;
    }
}
