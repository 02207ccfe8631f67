/*
 * GroupMessage is one conversation entry in a group message list, with ids, flags, counts, the
 * latest text, participant photos and the newest MessageInfo feed. The JSON constructors fill it
 * through constructJson, which parses both timestamps with one fixed pattern. When the update time
 * cannot be read, it falls back to the creation time. fromCursor and fromJson instead rebuild the
 * object with Gson from stored JSON, matching each key to a field name. ItemPage builds these
 * objects from its items array.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体类
 * 
 */
public class GroupMessage extends BaseModel implements Serializable {

    private static final long serialVersionUID = -8475024629580670008L;

    private String id = "";

    private String networkId = "";

    private String userId = "";

    /**
     * Set from the "createTime" string using the pattern "EEE MMM dd HH:mm:ss.SSS z yyyy" during
     * JSON construction.
     */
    private Date createTime;

    /**
     * Never left null by constructJson unless the creation time is null too, because of the
     * fallback to the creation time.
     */
    private Date updateTime;
    /**
     * A count of unread items, kept apart from the isUnRead flag; both come straight from JSON
     * with no link between them.
     */
    private int unReadCount = 0;

    private boolean isUnRead = false;

    private boolean delete = false;
    private boolean isNew = false;
    private boolean isUpdate = false;

    private String refId = "";

    private String type = "";

    private String content = "";

    private String groupId = "";

    private String groupName = "";

    private String refUserId = "";

    private String refUserName = "";

    /**
     * The field name matches the JSON key, so Gson and constructJson read the same
     * "participants_photo" entry.
     */
    private ArrayList<String> participants_photo;

    /**
     * Always replaced with a new MessageInfo during JSON construction, whether or not "latestFeed"
     * is present.
     */
    private MessageInfo latestFeed = null;

    public GroupMessage() {
    }

    /**
     * Malformed text fails before any field is set; the exception message includes the raw input.
     */
    public GroupMessage(String jsObject) throws WeiboException {
        JSONObject json = null;
        try {
            json = new JSONObject(jsObject);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsObject, e);
        }
        constructJson(json);
    }

    public GroupMessage(JSONObject json) throws WeiboException {
        constructJson(json);

    }

    /**
     * A null object leaves every field at its initial value, so participants_photo stays null and
     * latestFeed stays null.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        if (json != null) {
            this.id = json.optString("id");
            this.networkId = json.optString("networkId");
            this.userId = json.optString("userId");
            // Both timestamps use the same pattern, with milliseconds and a time-zone name before
            // the year; a string in any other layout is not parsed into a date.
            this.createTime = JsonUtils
                    .parseDateWithFormat(json.optString("createTime"), "EEE MMM dd HH:mm:ss.SSS z yyyy");
            this.updateTime = JsonUtils
                    .parseDateWithFormat(json.optString("updateTime"), "EEE MMM dd HH:mm:ss.SSS z yyyy");
            // A missing or unreadable update time takes the creation time, so sorting by update
            // time still has a value for new entries.
            if (this.updateTime == null) {
                this.updateTime = this.createTime;
            }
            this.isUnRead = json.optBoolean("isUnRead");
            this.delete = json.optBoolean("delete");
            this.isNew = json.optBoolean("isNew");
            this.isUpdate = json.optBoolean("isUpdate");
            this.unReadCount = json.optInt("unReadCount");
            this.refId = json.optString("refId");
            this.type = json.optString("type");
            this.content = json.optString("content");
            this.groupId = json.optString("groupId");
            this.groupName = json.optString("groupName");
            this.refUserId = json.optString("refUserId");
            this.refUserName = json.optString("refUserName");
            // The list is created before the array is read, so it is empty rather than null when
            // the key is absent or the array is empty.
            participants_photo = new ArrayList<String>();
            JSONArray jArray = json.optJSONArray("participants_photo");
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    participants_photo.add(jArray.optString(i));
                }
            }
            // The feed object may be missing, in which case MessageInfo receives null.
            latestFeed = new MessageInfo(json.optJSONObject("latestFeed"));
        }
    }

    /**
     * Reads the current row's "json" column; the cursor must already be positioned on a row that
     * has that column.
     */
    public static GroupMessage fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        return gson.fromJson(json, GroupMessage.class);
    }

    /**
     * Builds the object with Gson, not constructJson, so the timestamp pattern and the update-time
     * fallback are not applied here.
     */
    public static GroupMessage fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GroupMessage.class);
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public MessageInfo getLatestFeed() {
        return latestFeed;
    }

    public String getNetworkId() {
        return networkId;
    }

    public ArrayList<String> getParticipants_photo() {
        return participants_photo;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefUserId() {
        return refUserId;
    }

    public String getRefUserName() {
        return refUserName;
    }

    public String getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public boolean isUpdate() {
        return isUpdate;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestFeed(MessageInfo latestFeed) {
        this.latestFeed = latestFeed;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setParticipants_photo(ArrayList<String> participants_photo) {
        this.participants_photo = participants_photo;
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

    public void setUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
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
