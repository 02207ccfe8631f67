/*
 * Finishes opening a light app. When the config request completes, onResult passes the response to
 * handleResult, which takes the app's URL from it and opens that page. The page gets the title,
 * the app's name, and the user and company info captured at construction.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.app.Activity;

import com.dornemex.app.api.LightAppConfigResponse;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class OpenAppCallback extends TaskCallback {

    final Activity activity;
    final String title;
    final MenuItem appInfo;
    final MessageItem userInfo;
    final ChatGroup companyInfo;

    OpenAppCallback(Activity activity, String title, MenuItem appInfo, MessageItem userInfo,
            ChatGroup companyInfo) {
        super();
        this.activity = activity;
        this.title = title;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
        this.companyInfo = companyInfo;
    }

    public void handleResult(ApiResponse resp) {
        // The cast throws ClassCastException if the response is of any other type, and appInfo
        // must be non-null because its name is read.
        LightAppConfigResponse response = (LightAppConfigResponse) resp;
        String url = response.getUrl();
        LightAppLauncher.openWebViewPage(activity, url, this.title, appInfo.getName(), userInfo,
                companyInfo);
    }

    @Override
    public void onResult(Object resp) {
        handleResult((ApiResponse) resp);
    }
}
