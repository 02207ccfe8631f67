package com.melvenix.android.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 待办上的一个操作（例如同意、拒绝）：显示的标题和提交时用的操作id。
 */
public class WorkAction implements Serializable {

    private static final long serialVersionUID = 1750021617328706412L;

    private String title;

    private String actId;

    public WorkAction() {
    }

    public WorkAction(JSONObject json) {
        if (json != null) {
            title = json.optString("title");
            actId = json.optString("actId", json.optString("id"));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getActId() {
        return actId;
    }
}
