/*
 * Handles the response to a public-account token request made for ChatActivity before opening a
 * web view page. A failed response still opens the app's plain URL when it has one, and otherwise
 * shows the error. A successful one appends the open token, nonce, timestamp, the current user's
 * oId and open_eid, and the pub account id as query parameters before opening the page. The
 * session id, launch message and group given at construction are forwarded unchanged in both
 * cases.
 */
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

    OpenTokenCallback(ChatActivity activity, MenuItem appInfo, String sessionId, MessageItem launchParams, ChatGroup groupInfo, PubAccountTokenRequest userInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
        this.sessionId = sessionId;
        this.launchParams = launchParams;
        this.groupInfo = groupInfo;
        this.userInfo = userInfo;
    }

    public void handleResponse(ApiResponse response) {
        // This fallback opens the URL without any token parameters.
        if(!response.isSuccessful()) {
            if(!StrUtils.isBlankString(appInfo.getUrl())) {
                LightAppLauncher.openWebViewPage(activity, appInfo.getUrl(), sessionId, appInfo.getName(), launchParams, groupInfo);
            } else {
                DialogHelper.showAlert(activity, response.getError());
            }
        } else {
            PubAccountTokenResponse tokenResponse = (PubAccountTokenResponse)response;
            String appUrl = appInfo.getUrl();
            // The separator before opentoken depends on the existing query. There is none after a
            // trailing "?", "&" follows other query text, and "?" is used when the URL has no
            // query.
            String url;
            // Append the open token parameters to the app URL
            if(appUrl.contains("?")) {
                String urlWithToken;
                // A trailing "?" means the parameters start directly. For example, "app?" becomes
                // "app?opentoken=T&nonce=N&timestamp=S&openid=O&eid=E&pubaccid=P".
                if(appUrl.endsWith("?")) {
                    StringBuilder builder = (new StringBuilder()).append(appUrl).append("opentoken=").append(tokenResponse.getOpenToken()).append("&nonce=").append(tokenResponse.getNonce()).append("&timestamp=").append(tokenResponse.getTimestamp()).append("&openid=");
                    urlWithToken = builder.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
                } else {
                    // A URL that already carries a query, such as "app?x=1", becomes
                    // "app?x=1&opentoken=T&nonce=N&..." and so on.
                    StringBuilder builder = (new StringBuilder()).append(appUrl).append("&opentoken=").append(tokenResponse.getOpenToken()).append("&nonce=").append(tokenResponse.getNonce()).append("&timestamp=").append(tokenResponse.getTimestamp()).append("&openid=");
                    urlWithToken = builder.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
                }
                url = urlWithToken;
            } else {
                // Without any "?", as in "app", the result starts with "app?opentoken=T".
                StringBuilder builder = (new StringBuilder()).append(appUrl).append("?opentoken=").append(tokenResponse.getOpenToken()).append("&nonce=").append(tokenResponse.getNonce()).append("&timestamp=").append(tokenResponse.getTimestamp()).append("&openid=");
                url = builder.append(CurrentUser.get().oId).append("&eid=").append(CurrentUser.get().open_eid).append("&pubaccid=").append(userInfo.getPubAccId()).toString();
            }
            LightAppLauncher.openWebViewPage(activity, url, sessionId, appInfo.getName(), launchParams, groupInfo);
        }
    }

    @Override
    public void onResult(Object obj) {
        // onResult casts the task result to ApiResponse, and handleResponse casts it further to
        // PubAccountTokenResponse only on success.
        handleResponse((ApiResponse)obj);
    }
}
