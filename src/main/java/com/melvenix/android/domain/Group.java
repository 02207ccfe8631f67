/*
 * Group holds one chat group: its basic profile, a GroupDetail built from the nested "detail"
 * object, and an unread count that the JSON never sets. A Group is built from JSON, or rebuilt
 * with Gson from a stored JSON string or the "json" column of a database cursor. convertToMessage
 * fills a Message2 list item that carries the group avatar, name, preview text and unread count.
 * It also attaches two Bundles that pass the group's id, name and profile data onward. Equality
 * and hashing both depend on id alone.
 */
package com.melvenix.android.domain;

import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson rebuilds this class by field name, so renaming a private field changes which stored JSON
 * key it reads.
 */
public class Group extends BaseModel implements Message2.MessageConverter, Serializable {

    private static final long serialVersionUID = -6351187536922948398L;

    private String id = "";

    private String name = "";

    private String profile_image_url = "";

    private String description = "";

    private String bulletin = "";

    private String type = "";

    /**
     * Always non-null after JSON construction, even when the JSON has no "detail" object.
     */
    private GroupDetail detail = null;

    /**
     * Preview text for the list item; when it is blank, convertToMessage shows the bulletin
     * instead.
     */
    private String latestMsgContent = null;

    /**
     * Filled only through setUnread, since neither JSON path nor constructJson sets it; it becomes
     * the tip count on the message.
     */
    private long unread = 0;

    public Group() {
    }

    public Group(String jsObject) throws WeiboException {
        JSONObject json = null;
        try {
            json = new JSONObject(jsObject);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsObject, e);
        }
        constructJson(json);
    }

    public Group(JSONObject json) throws WeiboException {
        constructJson(json);
    }

    /**
     * The list is pre-sized to the array length, and groups are added in array order.
     */
    public static List<Group> constructGroups(JSONArray json) throws WeiboException {
        int size = json.length();
        List<Group> groups = new ArrayList<Group>(size);
        for (int ix = 0; ix < size; ix++) {
            JSONObject jobj = json.optJSONObject(ix);
            Group group = new Group(jobj);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Unlike the other domain parsers, this one does not check for a null object, so it relies on
     * callers passing a real JSON object.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.profile_image_url = json.optString("profile_image_url");
        this.description = json.optString("description");
        this.bulletin = json.optString("bulletin");
        this.type = json.optString("type");
        // GroupDetail ignores a null argument, so a missing "detail" still yields an object whose
        // values are all defaults.
        this.detail = new GroupDetail(json.optJSONObject("detail"));
        this.latestMsgContent = json.optString("latestMsgContent");
    }

    /**
     * Reads the serialized group stored in the cursor's "json" column of the current row and
     * deserializes it with Gson instead of constructJson.
     */
    public static Group fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        return gson.fromJson(json, Group.class);
    }

    public static Group fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Group.class);
    }

    @Override
    public Message2 convertToMessage(Message2 msgorignal) {
        Message2 msg = msgorignal;
        if (msgorignal == null) {
            msg = new Message2();
        }
        msg.mPhotos = new String[] {
            this.profile_image_url
        };
        msg.mMessageServiceID = this.id;
        msg.mName = this.name;
        // This placeholder goes only into the photo bundle and is used when the bulletin is blank.
        // A bulletin of "Team rules" is passed through unchanged.
        String group_bulletin = "暂无公告";
        if (!CommonUtils.isBlankOrNull(this.bulletin)) {
            group_bulletin = this.bulletin;
        }
        // The preview falls back to the raw bulletin, not the placeholder, so a group with no
        // latest message and no bulletin shows blank text.
        msg.mText = CommonUtils.isBlankOrNull(this.latestMsgContent) ? this.bulletin : this.latestMsgContent;
        msg.mTipNum = unread;
        // The message bundle carries just id and name; the photo bundle below adds avatar,
        // description and bulletin for the group profile.
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", this.id);
        bundle.putString("GroupName", this.name);
        msg.mMessageBundle = bundle;
        msg.mHasDetail = true;
        msg.defaultPhotoId = R.drawable.common_img_grouppic_normal;
        Bundle photoBundle = new Bundle();
        photoBundle.putString("GroupId", this.id);
        photoBundle.putString("GroupName", this.name);
        photoBundle.putString("GroupAvatarUrl", this.profile_image_url);
        photoBundle.putString("GroupDescription", this.description);
        photoBundle.putString("GroupBulletin", group_bulletin);
        msg.mPhotoBundle = photoBundle;
        return msg;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null) {
            return ret;
        }
        // Two groups are equal when they share the same id, or when both ids are null; name and
        // other fields are ignored.
        ret = (this == o || (o instanceof Group && sameId(((Group) o).id))) ? true : false;
        return ret;
    }

    private boolean sameId(String otherId) {
        return this.id == null ? otherId == null : this.id.equals(otherId);
    }

    public String getBulletin() {
        return bulletin;
    }

    public String getDescription() {
        return description;
    }

    public GroupDetail getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public long getUnread() {
        return unread;
    }

    /**
     * Hashes the id alone, which matches equals for groups whose ids are not null.
     */
    @Override
    public int hashCode() {
        return id.hashCode();

    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(GroupDetail detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public String setType(String type) {
        this.type = type;
        return this.type;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * An inner class tied to its Group instance; only Group's constructJson creates it from JSON.
     */
    class GroupDetail implements Serializable {

        private boolean needAudit = false;

        private User creator = null;

        private long createTime;

        private long updateTime;

        private int messageCount;

        private int memberCount;

        private int docmentCount;

        GroupDetail(JSONObject json) throws WeiboException {
            init(json);
        }

        /**
         * A null object leaves needAudit false, creator null and every count and time at 0.
         */
        private void init(JSONObject json) throws WeiboException {
            if (json != null) {
                needAudit = json.optBoolean("needAudit");
                // A creator is always built when the detail object exists, even if "creator" is
                // missing from it.
                creator = new User(json.optJSONObject("creator"));
                this.createTime = json.optLong("createTime");
                this.updateTime = json.optLong("updateTime");
                this.messageCount = json.optInt("messageCount");
                this.memberCount = json.optInt("memberCount");
                this.docmentCount = json.optInt("docmentCount");
            }
        }

        public long getCreateTime() {
            return createTime;
        }

        public User getCreator() {
            return creator;
        }

        public int getDocmentCount() {
            return docmentCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public boolean getNeedAudit() {
            return needAudit;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreator(User creator) {
            this.creator = creator;
        }

        public void setDocmentCount(int docmentCount) {
            this.docmentCount = docmentCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public void setNeedAudit(boolean needAudit) {
            this.needAudit = needAudit;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

    }
}
