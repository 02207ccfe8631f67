/*
 * Person record built from JSON with Gson and flattened into ContentValues for a database row;
 * JSON keys map onto the public field names, while the row uses its own column names.
 */
package com.melvenix.android.domain;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

public class PersonProfile extends BaseModel {

    public String id;
    public String name;
    public String updateTime;
    public int status;
    public String photoUrl;
    public String department;
    public int count;
    public String defaultPhone;
    public String fullPinyin;
    public int isAdmin = 0;
    public String activeTime;
    public String eid;
    public String wbUserId;
    public String oid;
    public String jobTitle;
    public int gender;
    public int extStatus;   // 扩展状态

    /**
     * Gson fills fields by matching names; keys absent from the JSON leave their fields at
     * defaults, so isAdmin stays 0.
     */
    public static PersonProfile fromJson(String json) {

        Gson gson = new Gson();
        return gson.fromJson(json, PersonProfile.class);
    }

    /**
     * Null-tolerant trim: a null argument is returned unchanged, otherwise the string comes back
     * without leading and trailing whitespace.
     */
    private String trim(String s) {
        if (s != null)
            return s.trim();
        return s;
    }

    /**
     * Column names differ from field names in places: id goes to personId, extStatus to extstatus,
     * the trimmed fullPinyin to pinyin, and isAdmin to manager.
     */
    public ContentValues toCotentValues() {
        ContentValues values = new ContentValues();
        values.put("personId", this.id);
        values.put("wbUserId", this.wbUserId);
        values.put("name", this.name);
        values.put("department", this.department);
        values.put("photoUrl", this.photoUrl);
        values.put("status", this.status);
        values.put("extstatus", this.extStatus);
        values.put("defaultPhone", this.defaultPhone);
        values.put("pinyin", this.trim(fullPinyin));
        values.put("manager", this.isAdmin);
        values.put("activeTime", this.activeTime);
        values.put("eid", this.eid);
        values.put("oid", this.oid);
        values.put("jobTitle", this.jobTitle);
        values.put("gender", this.gender);
        return values;
    }

    @Override
    public String toString() {

        return super.toString();
    }
}
