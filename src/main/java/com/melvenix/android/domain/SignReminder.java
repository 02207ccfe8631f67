package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

/**
 * 签到提醒：提醒时间（HH:mm）、开关和重复的星期。
 */
public class SignReminder extends BaseModel implements Serializable {

    private static final long serialVersionUID = 7380522624744938431L;

    private String id;

    private String remindTime;

    private boolean remind;

    /**
     * 重复的显示文字，例如 工作日、每天、永不
     */
    private String weekMarks;

    /**
     * 重复的星期，每位一天，例如工作日为 23456
     */
    private String weekDays;

    public SignReminder() {
    }

    public static SignReminder fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        return new Gson().fromJson(json, SignReminder.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getWeekMarks() {
        return weekMarks;
    }

    public void setWeekMarks(String weekMarks) {
        this.weekMarks = weekMarks;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
