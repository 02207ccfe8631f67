package com.melvenix.android.domain;

import android.database.Cursor;
import android.support.v4.util.LruCache;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoItem extends BaseModel implements Serializable {

    /**
     * 
     * 待办 提醒 管理
     */
    private static final long serialVersionUID = 1990211509418392756L;

    /**
     * String fields start as empty strings, so a default-constructed item returns non-null strings
     * from its getters.
     */
    private String todoId = "";
    private String networkId = "";
    private String fromType = "";
    private Date createDate;
    private Date updateDate;
    private Date actDate;
    private String fromId = "";
    private String title = "";
    private String contentHead = "";
    private String content = "";
    private String connectType = "";
    private String toUserId = "";
    private String fromUserId = "";
    private String actName = "";
    private String params = "";
    private int taskCommentCount = 0;
    private String url = "";

    private Status status;

    private User from_user;

    private User to_user;

    private List<WorkAction> actions;
    /**
     * Once a 21st distinct key is put, LruCache evicts the least recently used entry, so cached
     * items can vanish at any time; its get and put are synchronized.
     */
    private static final int MAX_CACHE_SIZE = 20;
    public static final LruCache<String, TodoItem> LRUCACHE = new LruCache<String, TodoItem>(
            MAX_CACHE_SIZE);

    public TodoItem() {
    }

    public TodoItem(JSONObject json) throws WeiboException {
        constructJson(json);
        addToCache(this);
    }

    private static void addToCache(TodoItem todoItem) {
        LRUCACHE.put(todoItem.getTodoId(), todoItem);
    }

    /**
     * A null object leaves every field at its default and actions null, yet the constructor still
     * caches the item.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        if (json != null) {
            this.todoId = json.optString("todoId");
            this.networkId = json.optString("networkId");
            this.fromType = json.optString("fromType");
            this.createDate = JsonUtils.parseDateWithFormat(
                    json.optString("createDate"),
                    "EEE MMM dd HH:mm:ss.SSS z yyyy");
            this.updateDate = JsonUtils.parseDateWithFormat(
                    json.optString("updateDate"),
                    "EEE MMM dd HH:mm:ss.SSS z yyyy");
            this.actDate = JsonUtils.parseDateWithFormat(
                    json.optString("actDate"), "EEE MMM dd HH:mm:ss.SSS z yyyy");
            // When parsing updateDate yields null, the creation date is used instead, which may
            // itself be null.
            if (this.updateDate == null) {
                this.updateDate = this.createDate;
            }
            this.fromId = json.optString("fromId");
            this.title = json.optString("title");
            this.content = json.optString("content");
            this.contentHead = json.optString("contentHead");
            this.connectType = json.optString("connectType");
            this.toUserId = json.optString("toUserId");
            this.fromUserId = json.optString("fromUserId");
            this.actName = json.optString("actName");
            this.taskCommentCount = json.optInt("taskCommentCount", 0);
            // Status and both User objects are created here even when the nested object is absent
            // and optJSONObject passes null.
            this.status = new Status(json.optJSONObject("status"));
            this.from_user = new User(json.optJSONObject("fromUser"));
            this.to_user = new User(json.optJSONObject("toUser"));
            // "url" is an object holding params and url; each is copied only when present and not
            // JSON null, otherwise the "" default stays.
            JSONObject urlJson = json.optJSONObject("url");
            if (urlJson != null) {
                if (!urlJson.isNull("params")) {
                    this.params = urlJson.optString("params");
                }
                if (!urlJson.isNull("url")) {
                    this.url = urlJson.optString("url");
                }
            }
            // A fresh list replaces any earlier one, so actions is non-null after parsing and
            // empty when "action" is missing or empty.
            this.actions = new ArrayList<WorkAction>();
            JSONArray jsons = json.optJSONArray("action");
            if (jsons != null && jsons.length() > 0) {
                for (int i = 0; i < jsons.length(); i++) {
                    this.actions.add(new WorkAction(jsons.optJSONObject(i)));
                }
            }
        }
    }

    public static TodoItem fromCursor(Cursor mCursor) {

        String id = mCursor.getString(mCursor
                .getColumnIndex("id"));
        TodoItem todoItem = getFromCache(id);
        if (todoItem == null) {
            Gson gson = new Gson();
            String userString = mCursor.getString(mCursor
                    .getColumnIndex("json"));

            todoItem = gson.fromJson(userString, TodoItem.class);
            addToCache(todoItem);
        }
        return todoItem;
    }

    /**
     * Gson-only parsing: the result is not cached, and JSONObject-specific fallbacks such as
     * updateDate defaulting to createDate are not applied.
     */
    public static TodoItem fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, TodoItem.class);

    }

    /**
     * Returns null on a miss; LruCache.get also moves a found entry to most recently used.
     */
    private static TodoItem getFromCache(String id) {
        TodoItem r = null;
        r = LRUCACHE.get(id);

        return r;
    }

    public Date getActDate() {
        return actDate;
    }

    public String getActName() {
        return actName;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this item.
     */
    public List<WorkAction> getActions() {
        return actions;
    }

    public String getConnectType() {
        return connectType;
    }

    public String getContent() {
        return content;
    }

    public String getContentHead() {
        return contentHead;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromType() {
        return fromType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public User getFrom_user() {
        return from_user;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getParams() {
        return params;
    }

    public Status getStatus() {
        return status;
    }

    public int getTaskCommentCount() {
        return taskCommentCount;
    }

    public String getTitle() {
        return title;
    }

    public String getToUserId() {
        return toUserId;
    }

    public User getTo_user() {
        return to_user;
    }

    public String getTodoId() {
        return todoId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    public void setActDate(Date actDate) {
        this.actDate = actDate;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActions(List<WorkAction> actions) {
        this.actions = actions;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFrom_user(User from_user) {
        this.from_user = from_user;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTaskCommentCount(int taskCommentCount) {
        this.taskCommentCount = taskCommentCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setTo_user(User to_user) {
        this.to_user = to_user;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
