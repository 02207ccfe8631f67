package com.belralio.mechatlibrary;

import android.content.Context;

import com.belralio.mechatlibrary.callback.SimpleCallback;

import java.util.Map;

/**
 * Sets the visitor's details before a chat starts; see {@link MechatChatParams}.
 */
public class MechatVisitorInfo extends MechatChatParams {

    public void setVisitorInfo(Context context, Map<String, String> clientInfo, Map<String, String> customInfo,
            SimpleCallback callback) {
        uploadDeviceInfo(context, clientInfo, customInfo, callback);
    }
}
