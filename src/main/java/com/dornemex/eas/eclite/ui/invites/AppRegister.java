/*
 * Registers the app with the WeChat open SDK each time this receiver gets a broadcast, by creating
 * an IWXAPI for the receiving context and calling registerApp on it.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        api.registerApp("YOUR_WECHAT_APP_ID");

    }
}
