/*
 * Holds the outcome of one bridge call and turns it into the JSON that LightAppWebViewClient posts
 * back to the page. Handlers fill data or call fail, and toJson is read once, when the reply is
 * sent.
 */
package com.dornemex.xuntong.lightapp.runtime;

import org.json.JSONObject;

public class BridgeResult {
    private String error;
    private int errorCode;
    /**
     * A fresh result counts as success with errorCode 0, so a call that matches no handler still
     * replies with success.
     */
    private boolean success = true;
    private JSONObject data;

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * A null error or data is left out, since org.json's put removes a key given null; a bare
     * success yields {"success":true,"errorCode":0}.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("error", error);
            json.put("errorCode", errorCode);
            json.put("data", data);
        } catch (Exception e) {
            fail("返回结果编码失败");
        }
        return json.toString();
    }

    public JSONObject getData() {
        return data;
    }

    public void fail(String error) {
        this.success = false;
        this.errorCode = 1;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
