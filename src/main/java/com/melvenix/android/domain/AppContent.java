package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

/**
 * 缓存的应用内容，以Gson序列化存入"json"列。
 */
public class AppContent extends BaseModel implements Serializable {

    private static final long serialVersionUID = -1416880417624011930L;

    private String id;

    public AppContent() {
    }

    public static AppContent fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, AppContent.class);
    }

    public String getId() {
        return id;
    }
}
