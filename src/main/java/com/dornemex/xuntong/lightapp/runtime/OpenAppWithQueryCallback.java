/*
 * Opens a light app from its config response with an extra query string appended to the returned
 * URL. The response's title background and titlePbColor values are passed to the launcher.
 * onResult forwards to handleResult, which builds the URL and then calls openWebViewStyled with
 * the title, app name, user and company info held since construction.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.app.api.LightAppConfigResponse;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class OpenAppWithQueryCallback extends TaskCallback {

    final String extraQuery;
    final Activity activity;
    final String title;
    final MenuItem appInfo;
    final MessageItem userInfo;
    final ChatGroup companyInfo;

    OpenAppWithQueryCallback(String extraQuery, Activity activity, String title, MenuItem appInfo,
            MessageItem userInfo, ChatGroup companyInfo) {
        super();
        this.extraQuery = extraQuery;
        this.activity = activity;
        this.title = title;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
        this.companyInfo = companyInfo;
    }

    public void handleResult(ApiResponse resp) {
        LightAppConfigResponse response = (LightAppConfigResponse) resp;
        String url = response.getUrl();
        String titleBgColor = response.getTitleBgColor();
        String titlePbColor = response.getTitlePbColor();
        // add query
        if (!TextUtils.isEmpty(extraQuery) && !TextUtils.isEmpty(url)) {
            if (url.indexOf("?") > 0) {
                url += "&" + extraQuery;
            } else {
                url += "?" + extraQuery;
            }
        }
        LightAppLauncher.openWebViewStyled(activity, url, this.title, appInfo.getName(),
                userInfo, companyInfo, titleBgColor, titlePbColor);
    }

    @Override
    public void onResult(Object resp) {
        handleResult((ApiResponse) resp);
    }
}
