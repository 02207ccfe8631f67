package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.network.PostRequest;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import oauth.signpost.http.RequestParams;

/**
 * 离线保存的签到，网络恢复后按clockInType（photo、manual、auto）重新上传。
 */
public class ClockInRecord extends BaseModel implements Serializable {

    private static final long serialVersionUID = -4618870180377417306L;

    /**
     * 以签到时间的毫秒数作为id
     */
    public String id;

    public long clockInTime;

    public String clockInType;

    public double latitude;

    public double longtitude;

    public double org_latitude;

    public double org_longitude;

    public String featureName;

    public String featurenamedetail;

    public String ssid;

    public String bssid;

    public String remark;

    public String managerOId;

    public boolean inCompany;

    /**
     * 要更正的签到记录id，没有时为null
     */
    public String updateSignId;

    public String mInterfaceUrl;

    /**
     * 保存日期，格式DateUtils2.dateFormat
     */
    public String saveDate;

    public ArrayList<MediaFile> attachment = new ArrayList<MediaFile>();

    public ClockInRecord() {
    }

    /**
     * 从未能发出的签到请求的参数构造离线记录；请求里没有签到时间时取当前时间。
     */
    public static ClockInRecord saveDataSignInfoOffline(PostRequest request) {
        ClockInRecord record = new ClockInRecord();
        RequestParams params = request.getUrlParams();
        if (params == null) {
            params = request.getPostParams();
        }
        if (params == null) {
            params = new RequestParams();
        }
        record.latitude = parseDouble(params.getFirst("latitude"));
        record.longtitude = parseDouble(params.getFirst("longitude"));
        record.org_latitude = parseDouble(params.getFirst("org_latitude"));
        record.org_longitude = parseDouble(params.getFirst("org_longitude"));
        record.featureName = params.getFirst("featurename");
        record.featurenamedetail = params.getFirst("featurenamedetail");
        record.ssid = params.getFirst("ssid");
        record.bssid = params.getFirst("bssid");
        record.remark = params.getFirst("remark");
        record.managerOId = params.getFirst("managerOId");
        record.inCompany = Boolean.parseBoolean(params.getFirst("inCompany"));
        record.updateSignId = params.getFirst("id");
        record.clockInType = params.getFirst("clockInType");
        if (record.clockInType == null || record.clockInType.length() == 0) {
            record.clockInType = "manual";
        }
        String time = params.getFirst("clockInTime");
        try {
            record.clockInTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            record.clockInTime = System.currentTimeMillis();
        }
        record.mInterfaceUrl = request.getBranchesInterface();
        record.id = String.valueOf(record.clockInTime);
        record.saveDate = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateFormat);
        return record;
    }

    private static double parseDouble(String value) {
        if (value == null || value.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static ClockInRecord fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, ClockInRecord.class);
    }

    public long getClockInTime() {
        return clockInTime;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getRemark() {
        return remark;
    }
}
