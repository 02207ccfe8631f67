package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

/**
 * 与签到点关联的Wi-Fi热点。
 */
public class SignWifi extends BaseModel implements Serializable {

    private static final long serialVersionUID = 2270930385386346520L;

    private String id;

    private String ssid;

    private String bssid;

    public SignWifi() {
    }

    public static SignWifi fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, SignWifi.class);
    }

    public String getId() {
        return id;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }
}
