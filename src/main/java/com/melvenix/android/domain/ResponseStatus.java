package com.melvenix.android.domain;

import org.json.JSONObject;

/**
 * 操作结果：{"success": true|false, "message": "..."}。
 */
public class ResponseStatus {

    public boolean success;

    public String message;

    public ResponseStatus(JSONObject json) {
        if (json != null) {
            success = json.optBoolean("success");
            message = json.optString("message");
        }
    }
}
