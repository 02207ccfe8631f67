package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.FileUtils2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 签到成功后弹出的活动广告。图片下载到本地后按id和图片id命名。
 */
public class SignAd extends BaseModel implements Serializable {

    private static final long serialVersionUID = -3317405725712216580L;

    public String id;

    private String title;

    private String content;

    private String picId;

    private String picUrl;

    private String accessAddress;

    /**
     * 时间格式 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;

    private String endTime;

    /**
     * 1 活动开启
     */
    private int isOpenActivity;

    /**
     * 最多弹出次数，小于0不限
     */
    private int alertCount;

    /**
     * 已弹出次数，只在本地记录
     */
    private int showCount;

    public SignAd() {
    }

    public SignAd(JSONObject json) {
        if (json != null) {
            id = json.optString("id");
            title = json.optString("title");
            content = json.optString("content");
            picId = json.optString("picId");
            picUrl = json.optString("picUrl");
            accessAddress = json.optString("accessAddress");
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            isOpenActivity = json.optInt("isOpenActivity");
            alertCount = json.optInt("alertCount");
        }
    }

    public static SignAd fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, SignAd.class);
    }

    /**
     * 图片是否已更换，更换后需要重新下载
     */
    public boolean picIdChanged(SignAd other) {
        if (other == null) {
            return true;
        }
        return picId == null ? other.picId != null : !picId.equals(other.picId);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRemotePath() {
        return picUrl;
    }

    public String getLocalPath() {
        return FileUtils2.imagesDir + "sign_ad_" + id + "_" + picId;
    }

    public String getAccessAddress() {
        return accessAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsOpenActivity() {
        return isOpenActivity;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
