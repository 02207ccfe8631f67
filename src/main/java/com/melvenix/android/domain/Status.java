package com.melvenix.android.domain;

import android.database.Cursor;
import android.util.LruCache;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条动态（微博、任务），由服务端的status json构造；缓存时以Gson序列化存入"json"列。
 */
public class Status extends BaseModel implements Serializable {

    private static final long serialVersionUID = -8795691786466526420L;

    /**
     * 已解析的行，以json文本为键，列表滚动时不必重复解析
     */
    private static final LruCache<String, Status> CURSOR_CACHE = new LruCache<String, Status>(100);

    public String id;

    public String text;

    public User user;

    public Date createdAt;

    /**
     * 缓存排序用的更新时间，服务端没有给出时取创建时间
     */
    public Date updateAt;

    public ArrayList<Attachment> attachment;

    public int attachmentCount = 0;

    public String groupId = "";

    public String groupName = "";

    public boolean isFavorited;

    /**
     * 0 已发送，1 发送中，2 发送失败
     */
    public int sendStatus = 0;

    private boolean canOperator = true;

    private boolean commentIsRead = true;

    public Status() {
    }

    public Status(String json) throws WeiboException {
        try {
            constructJson(new JSONObject(json));
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    /**
     * json为null时各字段保持默认值。
     */
    public Status(JSONObject json) throws WeiboException {
        if (json != null) {
            constructJson(json);
        }
    }

    private void constructJson(JSONObject json) throws WeiboException {
        id = json.optString("id");
        text = json.optString("text");
        createdAt = JsonUtils.parseDateWithFormat(json.optString("created_at"),
                "EEE MMM dd HH:mm:ss z yyyy");
        Date updated = JsonUtils.parseDateWithFormat(json.optString("updated_at"),
                "EEE MMM dd HH:mm:ss z yyyy");
        updateAt = updated != null ? updated : (createdAt != null ? createdAt : new Date());
        isFavorited = json.optBoolean("favorited");
        groupId = json.optString("groupId", json.optString("group_id"));
        groupName = json.optString("groupName");
        canOperator = json.optBoolean("canOperator", true);
        JSONObject userJson = json.optJSONObject("user");
        user = userJson != null ? new User(userJson) : new User();
        if (!json.isNull("attachment")) {
            attachment = new ArrayList<Attachment>();
            JSONArray data = json.optJSONArray("attachment");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    attachment.add(new Attachment(data.optJSONObject(i)));
                }
            }
            attachmentCount = attachment.size();
        }
    }

    /**
     * 解析数组形式的json；对象形式时取其中的"statuses"数组。
     */
    public static List<Status> constructStatuses(String json) throws WeiboException {
        try {
            JSONArray list;
            if (json.startsWith("[")) {
                list = new JSONArray(json);
            } else {
                list = new JSONObject(json).optJSONArray("statuses");
            }
            List<Status> statuses = new ArrayList<Status>();
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    statuses.add(new Status(list.getJSONObject(i)));
                }
            }
            return statuses;
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    /**
     * 同一json文本的行返回同一个已解析的对象。
     */
    public static Status fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        if (json == null) {
            return null;
        }
        Status status = CURSOR_CACHE.get(json);
        if (status == null) {
            status = new Gson().fromJson(json, Status.class);
            if (status != null) {
                CURSOR_CACHE.put(json, status);
            }
        }
        return status;
    }

    /**
     * 每次都重新解析，返回的对象可以修改而不影响缓存。
     */
    public static Status fromCursorWithoutCache(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, Status.class);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCanOperator() {
        return canOperator;
    }

    /**
     * 收藏状态改变后更新本地对象，随后由dao写回缓存。
     */
    public void updateFavorite(boolean favorited) {
        this.isFavorited = favorited;
    }

    public void updateCommentIsRead(boolean isRead) {
        this.commentIsRead = isRead;
    }
}
