package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息，由服务端的用户json构造，缓存时以Gson序列化存入"json"列。
 */
public class User extends BaseModel implements Serializable {

    private static final long serialVersionUID = 6178233093652826474L;

    public String id;

    public String screenName;

    public String profileImageUrl;

    public String email;

    public String department;

    public String job_title;

    public String companyName;

    public String userDomain;

    public int followersCount;

    public int friendsCount;

    public int statusesCount;

    public int favouritesCount;

    public int topicCount;

    private boolean publicUser = false;

    private boolean teamUser = false;

    private String defaultNetworkType;

    public User() {
    }

    /**
     * 当前登录用户：账号和公司取自AppConfig，显示名和头像取自CurrentUser。
     */
    public User(AppConfig config) {
        this.id = config.getOpenId();
        this.email = config.loginAccount;
        this.companyName = config.getOpenCompanyName();
        if (CurrentUser.get() != null) {
            this.screenName = CurrentUser.get().name;
            this.profileImageUrl = CurrentUser.get().open_photoUrl;
        }
    }

    public User(String json) throws WeiboException {
        try {
            constructJson(new JSONObject(json));
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    /**
     * json为null时各字段保持默认值。
     */
    public User(JSONObject json) throws WeiboException {
        if (json != null) {
            constructJson(json);
        }
    }

    private void constructJson(JSONObject json) {
        this.id = json.optString("id");
        this.screenName = json.optString("screen_name", json.optString("name"));
        this.profileImageUrl = json.optString("profile_image_url");
        this.email = json.optString("email");
        this.department = json.optString("department");
        this.job_title = json.optString("job_title", json.optString("jobTitle"));
        this.companyName = json.optString("companyName");
        this.userDomain = json.optString("domainName");
        this.followersCount = json.optInt("followers_count");
        this.friendsCount = json.optInt("friends_count");
        this.statusesCount = json.optInt("statuses_count");
        this.favouritesCount = json.optInt("favourites_count");
        this.topicCount = json.optInt("topic_count");
        this.publicUser = json.optBoolean("publicUser");
        this.teamUser = json.optBoolean("teamUser");
        this.defaultNetworkType = json.optString("defaultNetworkType");
    }

    public static List<User> constructUser(String json) throws WeiboException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray users = jsonObject.optJSONArray("users");
            if (users == null) {
                return new ArrayList<User>();
            }
            return constructUser(users);
        } catch (JSONException e) {
            try {
                return constructUser(new JSONArray(json));
            } catch (JSONException e2) {
                throw new WeiboException(e2.getMessage() + ":" + json, e2);
            }
        }
    }

    /**
     * 保持数组顺序，非对象的元素被跳过。
     */
    public static List<User> constructUser(JSONArray list) throws WeiboException {
        int size = list.length();
        List<User> users = new ArrayList<User>(size);
        for (int i = 0; i < size; i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj != null) {
                users.add(new User(obj));
            }
        }
        return users;
    }

    public static User fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, User.class);
    }

    public String getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getDepartment() {
        return department;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public boolean getPublicUser() {
        return publicUser;
    }

    public void setPublicUser(boolean publicUser) {
        this.publicUser = publicUser;
    }

    public boolean getTeamUser() {
        return teamUser;
    }

    public String getDefaultNetworkType() {
        return defaultNetworkType;
    }

    public void setDefaultNetworkType(String defaultNetworkType) {
        this.defaultNetworkType = defaultNetworkType;
    }
}
