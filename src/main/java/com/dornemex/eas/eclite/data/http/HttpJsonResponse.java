package com.dornemex.eas.eclite.data.http;

import org.json.JSONObject;

/**
 * Reply to an HttpJsonRequest: the parsed JSON, "success", and an error text and code.
 */
public class HttpJsonResponse {
    private boolean success;
    private String error;
    private int errorCode;
    private JSONObject json;

    /**
     * Parses the UTF-8 body. "success" is read when present; without it a parsed body counts as
     * success.
     */
    public void decode(byte[] body) throws Exception {
        json = new JSONObject(new String(body, "UTF-8"));
        success = json.optBoolean("success", true);
        if (json.has("errorCode")) {
            errorCode = json.optInt("errorCode");
        }
        if (json.has("error")) {
            error = json.optString("error");
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
