/*
 * Holds one chat session's summary: ids, timestamps, flags, unread count, content, group and
 * referenced-user details, and participant photos. The JSONObject constructor fills the fields
 * from the matching keys. The no-argument constructor leaves the strings empty, the flags false,
 * the count 0 and the dates and photo list null. Setters change any field afterwards.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSession implements Serializable {
    /**
     * These defaults hold only for the no-argument constructor; constructJson overwrites each
     * string with optString, which yields an empty string for a missing key.
     */
    private String networkId = "";
    private String userId = "";
    private Date createTime;
    private Date updateTime;
    private boolean delete = false;
    private boolean isNew = false;
    private boolean isUpdate = false;
    private int unReadCount = 0;
    private String refId = "";
    private String type = "";
    private String content = "";
    private String groupId = "";
    private String groupName = "";
    private String refUserId = "";
    private String refUserName = "";
    private ArrayList<String> participants_photo;

    public ChatSession() {
    }

    public ChatSession(JSONObject jsonObject) throws WeiboException {
        constructJson(jsonObject);
    }

    /**
     * Both dates are parsed with one pattern: weekday, month, day, time with milliseconds, zone
     * and year.
     */
    private void constructJson(JSONObject jsonObject) throws WeiboException {
        this.networkId = jsonObject.optString("networkId");
        this.userId = jsonObject.optString("userId");
        this.createTime = JsonUtils.parseDateWithFormat(
                jsonObject.optString("createTime"),
                "EEE MMM dd HH:mm:ss.SSS z yyyy");
        this.updateTime = JsonUtils.parseDateWithFormat(
                jsonObject.optString("updateTime"),
                "EEE MMM dd HH:mm:ss.SSS z yyyy");
        // When parsing yields null for updateTime, createTime is copied in, so updateTime is null
        // only if createTime is too.
        if (this.updateTime == null)
            this.updateTime = this.createTime;
        // optBoolean and optInt give false and 0 for missing keys.
        this.delete = jsonObject.optBoolean("delete");
        this.isNew = jsonObject.optBoolean("isNew");
        this.isUpdate = jsonObject.optBoolean("isUpdate");
        this.unReadCount = jsonObject.optInt("unReadCount");
        this.refId = jsonObject.optString("refId");
        this.type = jsonObject.optString("type");
        this.content = jsonObject.optString("content");
        this.groupId = jsonObject.optString("groupId");
        this.groupName = jsonObject.optString("groupName");
        this.refUserId = jsonObject.optString("refUserId");
        this.refUserName = jsonObject.optString("refUserName");

        // The list exists only when participants_photo is present and not JSON null. An empty
        // array gives an empty list, and a non-array value also leaves an empty list because
        // optJSONArray returns null.
        if (!jsonObject.isNull("participants_photo")) {
            this.participants_photo = new ArrayList<String>();
            JSONArray array = jsonObject.optJSONArray("participants_photo");
            if (array != null && array.length() > 0)
                for (int i = 0; i < array.length(); i++)
                    this.participants_photo.add(array.optString(i));
        }

    }

    public String getContent() {
        return this.content;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    /**
     * Returns the stored list itself, or null when no photos were given.
     */
    public ArrayList<String> getParticipants_photo() {
        return this.participants_photo;
    }

    public String getRefId() {
        return this.refId;
    }

    public String getRefUserId() {
        return this.refUserId;
    }

    public String getRefUserName() {
        return this.refUserName;
    }

    public String getType() {
        return this.type;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isDelete() {
        return this.delete;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isUpdate() {
        return this.isUpdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Keeps the passed list reference as it is.
     */
    public void setParticipants_photo(
            ArrayList<String> participantsPhoto) {
        this.participants_photo = participantsPhoto;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRefUserId(String refUserId) {
        this.refUserId = refUserId;
    }

    public void setRefUserName(String refUserName) {
        this.refUserName = refUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
