/*
 * Models a contact or public account parsed from server JSON, and decodes the packed status flags
 * through bit tests. parse either reuses the cached detail record when the object carries an id
 * and no name, or builds a new Person field by field. Identity in equals rests on id or wbUserId.
 */
package com.dornemex.eas.eclite.model;

import com.melvenix.android.config.EnvironmentConfig;
import com.dornemex.eas.eclite.image.PhotoInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Person extends PhotoInfo {

    private static final long serialVersionUID = 1L;

    public String id;
    public String eName;
    public String name;
    public String oid;
    public int share = 1;
    public String eid;
    public String defaultPhone;
    public String[] pinyins;
    public String pinyin;
    public String sortLetter;
    public String department;
    /**
     * 当前岗位职务
     */
    public String jobTitle;
    public int status;// 按位存储: 激活、开通、收藏、公共账号
    public String wbUserId;
    public String lastUseTime;
    public String clientId;

    public int childPosition;
    public int groupPosition;
    public String menuStr;
    public List<MenuItem> menu = new ArrayList<MenuItem>();
    public String stort = "";
    public boolean isFirstAlphabet = false;
    public int fold = 0;
    public int subscribe; // 记录关注状态
    public int manager = 0;
    public int sychFlag;
    public int reply;
    public String note;
    public int hasOpened;
    public int canUnsubscribe;
    public String identity_postion;
    public int gender;
    public int extstatus;

    /**
     * Bit 3 of status marks a public account; for example status 10 (binary 1010) gives true here
     * and in hasOpened(), and false in isFavorited and isAcitived.
     */
    public boolean isPublicAccount() {
        return (status >> 3 & 1) == 1;
    }

    public boolean isFavorited() {
        return (status >> 2 & 1) == 1;
    }

    /**
     * 是否已经开通业务消息
     */
    public boolean hasOpened() {
    	return (status >> 1 & 1) == 1;
    }

    public boolean isAcitived() {
    	return (status & 1) == 1;

    }

    /**
     * 是否为外部联系人
     */
    public boolean isExtPerson() {
        // True only when the id ends with the configured EnvironmentConfig suffix; a null id gives
        // false.
        return id != null && id.endsWith(EnvironmentConfig.suffix);
    }

    /**
     * 是否为来源外部联系人的外部互信好友
     */
    public boolean isExtFriend() {
        return extstatus == 1 ? true : false;
    }

    public boolean isShowInSelectViewBottm = true;

    public int greeted = 0;

    public String activeTime;

    public static Person parse(JSONObject obj) throws Exception {
        Person p = null;
        // An object that has an id but no name is treated as a reference, and the person's details
        // come from Cache.getPersonDetail instead of the JSON.
        if (obj.has("id") && !obj.has("name")) {
            String id = ApiResponse.optString2(obj, "id");
            p = Cache.getPersonDetail(id);
            p.pinyin = "";
        } else {
            p = new Person();
            p.eName = ApiResponse.optString2(obj, "eName");
            p.share = obj.optBoolean("share", true) ? 1 : 0;
            p.id = ApiResponse.optString2(obj, "id");
            p.name = ApiResponse.optString2(obj, "name");
            p.pinyin = ApiResponse.optString2(obj, "fullPinyin");
            p.defaultPhone = ApiResponse.optString2(obj, "defaultPhone");
            p.department = ApiResponse.optString2(obj, "department");
            p.jobTitle = ApiResponse.optString2(obj, "jobTitle");
            p.photoUrl = ApiResponse.optString2(obj, "photoUrl");
            p.photoId = ApiResponse.optString2(obj, "photoId");
            // This replaces the photoId just read: it becomes the hash of photoUrl, or "" when
            // photoUrl is empty, so the JSON photoId value is never kept.
            p.photoId = StrUtils.isEmptyOrNullString(p.photoUrl) ? "" : HashUtil.digest(p.photoUrl);
            p.hasOpened = ApiResponse.optBoolean2(obj, "hasOpened") ? 1 : 0;
            // When "status" is present, the field hasOpened is taken from status instead of the
            // flag above: 0 gives -1 and otherwise status is shifted right by one, so status 10
            // gives 5. The hasOpened() method reads bit 1 of status instead.
            if (obj.has("status")) {
                int status = ApiResponse.optInt2(obj, "status");
                if (status == 0) {
                    p.hasOpened = -1;
                } else {
                    p.hasOpened = status >> 1;
                }
            }
            // status must be assigned before the isAdmin check below, because isPublicAccount
            // reads it.
            p.status = ApiResponse.optInt2(obj, "status");
            if(obj.has("activeTime")){
                p.activeTime = ApiResponse.optString2(obj, "activeTime");
            }
            p.greeted = ApiResponse.optInt2(obj, "greeted");
            p.clientId = ApiResponse.optString2(obj, "clientId");
            p.menuStr = ApiResponse.optString2(obj, "menu");
            if (obj.has("menu") && !obj.isNull("menu")) {
                JSONArray array = obj.getJSONArray("menu");
                for (int i = 0; i < array.length(); i++) {
                    p.menu.add(MenuItem.parse(array.getJSONObject(i)));
                }
            }
            if (obj.has("subscribe")) {
                // The stored value is inverted: a true subscribe flag stores 0 and false stores 1.
                // Without the key, subscribe keeps its default of 0.
                p.subscribe = ApiResponse.optBoolean2(obj, "subscribe") ? 0 : 1;
            } 
            if (obj.has("fold")) {
                p.fold = ApiResponse.optBoolean2(obj, "fold") ? 1 : 0;
            }
            if (obj.has("manager")) {
                p.manager = ApiResponse.optBoolean2(obj, "manager") ? 1 : 0;
            }
            if (obj.has("isAdmin")) {
                // For anyone who is not a public account, isAdmin takes the place of the manager
                // value set above.
                if (!p.isPublicAccount()) {
                    p.manager = obj.optInt("isAdmin", 0);
                }
            }
            p.reply = ApiResponse.optBoolean2(obj, "reply") ? 1 : 0;
            p.canUnsubscribe = ApiResponse.optBoolean2(obj, "canUnsubscribe") ? 1 : 0;
            p.note = ApiResponse.optString2(obj, "note");
            p.wbUserId = ApiResponse.optString2(obj, "wbUserId");
            p.eid = obj.optString("eid");
            p.oid = obj.optString("oid");
            p.gender = obj.optInt("gender");
            p.extstatus = obj.optInt("extStatus");
        }

        return p;
    }

    /**
     * 是否可以转发
     */
    public boolean isCanShare() {
        // Only public accounts can be blocked from sharing, and only when share is 0, which parse
        // stores when the JSON "share" flag is false.
        if (isPublicAccount()) {
            return share == 1;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Two persons are equal when either their ids match or their wbUserIds match. Otherwise
        // the check falls back to the inherited equals.
        if (o instanceof Person) {
            Person p = (Person) o;
            if (id != null && id.equals(p.id)) {
                return true;
            }
            if (wbUserId != null && wbUserId.equals(p.wbUserId)) {
                return true;
            }
        }
        return super.equals(o);
    }

}
