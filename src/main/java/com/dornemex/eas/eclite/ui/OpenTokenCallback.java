package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class OpenTokenCallback extends TaskCallback {
    final ChatActivity activity;
    final MenuItem appInfo;
    final String sessionId;
    final MessageItem launchParams;
    final ChatGroup groupInfo;
    final PubAccountTokenRequest userInfo;

    OpenTokenCallback(ChatActivity chatactivity, MenuItem menuitem, String s, MessageItem messageitem, ChatGroup chatgroup, PubAccountTokenRequest pubaccounttokenrequest) {
        activity = chatactivity;
        appInfo = menuitem;
        sessionId = s;
        launchParams = messageitem;
        groupInfo = chatgroup;
        userInfo = pubaccounttokenrequest;
    }

    public void handleResponse(ApiResponse apiresponse) {
        // On token failure the app still opens at its plain URL, without token parameters. The
        // alert is shown only when there is no URL.
        if(!apiresponse.isSuccessful()) {
            if(!StrUtils.isBlankString(appInfo.getUrl())) {
                LightAppLauncher.openWebViewPage(activity, appInfo.getUrl(), sessionId, appInfo.getName(), launchParams, groupInfo);
            } else {
                DialogHelper.showAlert(activity, apiresponse.getError());
            }
        } else {
            PubAccountTokenResponse pubaccounttokenresponse = (PubAccountTokenResponse)apiresponse;
            // Token parameters are appended in a way that depends on whether the URL already has a
            // query part.
            String appUrl = appInfo.getUrl();
            String url;
            // Append the open token parameters to the app URL
            if(appUrl.contains("?")) {
                String urlWithToken;
                // A trailing "?" means the parameters start directly. For example, "app?" becomes
                // "app?opentoken=T&nonce=N&timestamp=S&openid=O&eid=E&pubaccid=P".
                if(appUrl.endsWith("?")) {
                    StringBuilder stringbuilder = (new StringBuilder()).append(appUrl).append("opentoken=").append(pubaccounttokenresponse.getOpenToken()).append("&nonce=").append(pubaccounttokenresponse.getNonce()).append("&timestamp=").append(pubaccounttokenresponse.getTimestamp()).append("&openid=");
                    urlWithToken = stringbuilder.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
                } else {
                    // An existing query such as "app?x=1" gets the parameters joined with "&":
                    // "app?x=1&opentoken=T&...".
                    StringBuilder stringbuilder1 = (new StringBuilder()).append(appUrl).append("&opentoken=").append(pubaccounttokenresponse.getOpenToken()).append("&nonce=").append(pubaccounttokenresponse.getNonce()).append("&timestamp=").append(pubaccounttokenresponse.getTimestamp()).append("&openid=");
                    urlWithToken = stringbuilder1.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
                }
                url = urlWithToken;
            } else {
                // With no "?", a query is started, so "app" becomes "app?opentoken=T&...".
                StringBuilder stringbuilder2 = (new StringBuilder()).append(appUrl).append("?opentoken=").append(pubaccounttokenresponse.getOpenToken()).append("&nonce=").append(pubaccounttokenresponse.getNonce()).append("&timestamp=").append(pubaccounttokenresponse.getTimestamp()).append("&openid=");
                url = stringbuilder2.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
            }
            LightAppLauncher.openWebViewPage(activity, url, sessionId, appInfo.getName(), launchParams, groupInfo);
        }
    }

    @Override
    public void onResult(Object obj) {
        handleResponse((ApiResponse)obj);
    }
}
