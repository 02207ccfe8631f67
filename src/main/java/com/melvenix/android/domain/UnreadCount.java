package com.melvenix.android.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号的未读数和状态：待办、新粉丝、收件箱、邀请、外部好友申请，各团队的公告数，以及token是否已失效。
 */
public class UnreadCount implements Serializable {

    private static final long serialVersionUID = -7453028154392612044L;

    private long todo_unread;

    private long followers;

    private long inbox_count;

    private long invite_count;

    private int extFriendApplyNumber;

    private boolean publicStatus;

    private boolean tokenExpired;

    /**
     * 团队id -> 公告数
     */
    private Map<String, Integer> communityNotices = new HashMap<String, Integer>();

    public UnreadCount() {
    }

    /**
     * json为null时各项为0。
     */
    public UnreadCount(JSONObject json) {
        if (json == null) {
            return;
        }
        todo_unread = json.optLong("todo_unread");
        followers = json.optLong("followers");
        inbox_count = json.optLong("inbox_count");
        invite_count = json.optLong("invite_count");
        extFriendApplyNumber = json.optInt("extFriendApplyNumber");
        publicStatus = json.optBoolean("publicStatus");
        tokenExpired = json.optBoolean("tokenExpired");
        JSONObject notices = json.optJSONObject("communityNotices");
        if (notices != null) {
            Iterator<String> keys = notices.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                communityNotices.put(key, notices.optInt(key));
            }
        }
    }

    public void setTodo_unread(long todo_unread) {
        this.todo_unread = todo_unread;
    }

    public void setFollowers(long followers) {
        this.followers = followers;
    }

    public long getInbox_count() {
        return inbox_count;
    }

    public long getInvite_count() {
        return invite_count;
    }

    public int getExtFriendApplyNumber() {
        return extFriendApplyNumber;
    }

    public boolean hasPublicStatus() {
        return publicStatus;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public Map<String, Integer> getCommunityNotices() {
        return communityNotices;
    }
}
