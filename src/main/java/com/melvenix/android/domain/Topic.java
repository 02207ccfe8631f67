/*
 * Models a topic entry with its latest status text, author name and creation time, built either
 * from API JSON or from a Gson round trip. The two JSON constructors read different layouts. The
 * String form takes the date from top-level createTime, while the JSONObject form takes it from
 * status.created_at and also reads internalAd. constructTopicList turns a JSON array into Topics
 * through the JSONObject constructor, while fromCursor and fromJson rebuild a Topic from Gson
 * output.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1925956704460743946L;

    private String id;

    private boolean hot = false;

    /**
     * Set from the JSON key "new".
     */
    private boolean Nnew = false;

    private String tagId = null;

    private String name = null;

    private String status = null;

    private String status_username = null;

    /**
     * Parsed with the pattern EEE MMM dd HH:mm:ss z yyyy: weekday and month names, day, time,
     * zone, then year.
     */
    public Date createdDAt;

    // 内部广告
    private String internalAd;

    public Topic() {
        super();
    }

    public Topic(String json) throws WeiboException {
        JSONObject jsonObject = null;
        try {
            // Only this parse can raise JSONException. The opt getters below return defaults such
            // as "" or false for missing keys.
            jsonObject = new JSONObject(json);
            this.id = jsonObject.optString("id");
            this.hot = jsonObject.optBoolean("hot");
            this.Nnew = jsonObject.optBoolean("new");
            this.tagId = jsonObject.optString("tagId");
            this.name = jsonObject.optString("name");
            this.status = jsonObject.optJSONObject("status").optString("text");
            this.status_username = jsonObject.optJSONObject("status").optJSONObject("user").optString("screen_name");

            createdDAt = JsonUtils.parseDateWithFormat(jsonObject.optString("createTime"),
                    "EEE MMM dd HH:mm:ss z yyyy");

            id = jsonObject.optString("id");
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    /* constructor */
    public Topic(JSONObject jsonObject) throws WeiboException {
        this.id = jsonObject.optString("id");
        this.hot = jsonObject.optBoolean("hot");
        this.Nnew = jsonObject.optBoolean("new");
        this.tagId = jsonObject.optString("tagId");
        this.name = jsonObject.optString("name");
        // internalAd is read only here, not in the String constructor.
        this.internalAd = jsonObject.optString("internalAd");
        final JSONObject statusJsonObj = jsonObject.optJSONObject("status");
        // Without a status object, status, status_username and createdDAt stay null.
        if (statusJsonObj != null) {
            this.status = statusJsonObj.optString("text");

            createdDAt = JsonUtils.parseDateWithFormat(statusJsonObj.optString("created_at"),
                    "EEE MMM dd HH:mm:ss z yyyy");

            if (statusJsonObj.optJSONObject("user") != null) {
                this.status_username = statusJsonObj.optJSONObject("user").optString("screen_name");
            }
        }
    }

    public static int constructTopicCount(JSONObject jsonObject) throws WeiboException {
        try {
            // Unlike the opt getters, getInt throws when followed_topic_num is missing or not
            // numeric. The error is rethrown with the whole object's text appended.
            return jsonObject.getInt("followed_topic_num");
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsonObject.toString(), e);
        }
    }

    public static List<Topic> constructTopicList(String json) throws WeiboException {
        try {
            JSONArray list = new JSONArray(json);
            return constructTopicList(list);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    public static List<Topic> constructTopicList(JSONArray list) throws WeiboException {
        int size = list.length();
        // Sized to the array length; the topics keep the array's order.
        List<Topic> topics = new ArrayList<Topic>(size);
        for (int i = 0; i < size; i++) {
            topics.add(new Topic(list.optJSONObject(i)));
        }
        return topics;
    }

    /**
     * Reads the json column and maps it with Gson by Java field names. The stored text therefore
     * uses keys such as Nnew, createdDAt and status_username rather than the API's "new" key and
     * nested status object.
     */
    public static Topic fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, Topic.class);
    }

    /**
     * Uses the same Gson mapping as fromCursor, starting from text already in hand.
     */
    public static Topic fromJson(String json) {
        return new Gson().fromJson(json, Topic.class);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Date getCreatedAt() {
        return createdDAt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_username() {
        return status_username;
    }

    public String getTagId() {
        return tagId;
    }

    public String getinternalAd() {
        return internalAd;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isNnew() {
        return Nnew;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInternalAd(String internalAd) {
        this.internalAd = internalAd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNnew(boolean nnew) {
        Nnew = nnew;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Leaves out internalAd and createdDAt.
     */
    @Override
    public String toString() {
        return "Topic [id=" + id + ", hot=" + hot + ", new=" + Nnew + ", tagId=" + tagId
                + ", name=" + name + ", status=" + status + ", status_username="
                + status_username + "]";
    }
}
