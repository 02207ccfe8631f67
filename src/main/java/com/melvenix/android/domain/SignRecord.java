package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 一条签到记录：服务端的签到结果，或尚未上传的离线签到（isOffLine）。
 */
public class SignRecord extends BaseModel implements Serializable {

    private static final long serialVersionUID = 5036722829232356917L;

    public String id;

    /**
     * 签到时间，毫秒
     */
    public long datetime;

    /**
     * 1 签到成功（内勤），2 企业未设置签到点，3 需要选择位置（外勤）
     */
    public int status;

    public String featureName;

    public double latitude;

    public double longitude;

    public String extraRemark;

    public String attendSetId;

    /**
     * 照片组id
     */
    public String photoIds;

    public String content;

    public String mbShare;

    public boolean isOffLine = false;

    public ArrayList<MediaFile> statusAttachments;

    public SignRecord() {
    }

    /**
     * json为null时抛出WeiboException。
     */
    public SignRecord(JSONObject json) throws WeiboException {
        if (json == null) {
            throw new WeiboException("sign json is null");
        }
        id = json.optString("id");
        status = json.optInt("status");
        datetime = json.optLong("datetime", json.optLong("clockInTime"));
        featureName = json.optString("featurename", json.optString("featureName"));
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        extraRemark = json.optString("extraRemark");
        attendSetId = json.optString("attendSetId");
        photoIds = json.optString("photoIds", json.optString("photoId"));
        content = json.optString("content");
    }

    public static SignRecord fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, SignRecord.class);
    }

    public String getId() {
        return id;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public String getFeatureName() {
        return featureName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
