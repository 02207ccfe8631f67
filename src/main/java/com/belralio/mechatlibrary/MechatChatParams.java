package com.belralio.mechatlibrary;

import android.content.Context;

import com.belralio.mechatlibrary.callback.SimpleCallback;
import com.belralio.mechatlibrary.util.HttpClient;
import com.belralio.mechatlibrary.util.JsonUtil;
import com.belralio.mechatlibrary.util.PreferenceStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.Map;

/**
 * Tells the chat service who the visitor is: client fields (name, phone, device details) and
 * custom fields shown to the agent. Both maps may be null.
 */
public class MechatChatParams {

    public void uploadDeviceInfo(Context context, Map<String, String> clientInfo,
            Map<String, String> customInfo, final SimpleCallback callback) {
        MechatManager.getInstance().init(context);
        PreferenceStore prefs = new PreferenceStore(context);
        RequestParams params = new RequestParams();
        params.add("unitid", prefs.getUnitId());
        params.add("cookie", prefs.getCookie());
        if (clientInfo != null) {
            params.add("clientinfo", JsonUtil.toJsonString(clientInfo));
        }
        if (customInfo != null) {
            params.add("custominfo", JsonUtil.toJsonString(customInfo));
        }
        HttpClient.post(MechatManager.SERVICE_URL, "clientinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(error));
                }
            }
        });
    }
}
