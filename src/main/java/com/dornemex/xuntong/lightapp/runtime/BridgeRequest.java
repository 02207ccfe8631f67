package com.dornemex.xuntong.lightapp.runtime;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻应用JS桥的一次调用。页面以 xuntong:方法名:回调id:参数 的形式发起调用，
 * 参数为经过URL编码的JSON对象，可以为空。
 */
public class BridgeRequest {
    private LightAppActivity activity;
    private String method;
    private String callbackId;
    private JSONObject params;

    public void parse(String url) throws JSONException {
        if (url == null) {
            throw new JSONException("调用地址为空");
        }
        String body = url;
        if (body.startsWith(LightAppWebViewClient.bridgeScheme)) {
            body = body.substring(LightAppWebViewClient.bridgeScheme.length());
        }
        while (body.startsWith("/")) {
            body = body.substring(1);
        }
        String[] parts = body.split(":", 3);
        method = parts[0];
        callbackId = parts.length > 1 ? parts[1] : null;
        String paramText = parts.length > 2 ? Uri.decode(parts[2]) : null;
        if (TextUtils.isEmpty(paramText)) {
            params = new JSONObject();
        } else {
            params = new JSONObject(paramText);
        }
    }

    public LightAppActivity getActivity() {
        return activity;
    }

    public void setActivity(LightAppActivity activity) {
        this.activity = activity;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
