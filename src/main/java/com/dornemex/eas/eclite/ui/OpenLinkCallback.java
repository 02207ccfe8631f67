/*
 * Result callback that opens a menu item's web page once a public account token request returns.
 * On success, the token, nonce, timestamp, current user's oId and open_eid, and the public account
 * id are appended to the item's URL as query parameters. On failure, a blank URL shows the error
 * in an alert, and any other URL is opened without the parameters.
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

class OpenLinkCallback extends TaskCallback {
    final MenuItem appItem;
    final ChatMsgTodoActivity activity;
    final MessageItem message;
    final String appId;
    final ChatGroup group;
    final PubAccountTokenRequest tokenRequest;

    OpenLinkCallback(ChatMsgTodoActivity activity, MenuItem menuItem, String appId, MessageItem messageItem, ChatGroup chatGroup, PubAccountTokenRequest pubAccountTokenRequest) {
        this.activity = activity;
        this.appItem = menuItem;
        this.message = messageItem;
        this.group = chatGroup;
        this.appId = appId;
        this.tokenRequest = pubAccountTokenRequest;
    }

    public void handleResult(ApiResponse response) {
        if (response.isSuccessful()) {
            // The cast is done only after isSuccessful, so a failed reply of another class does
            // not reach it.
            PubAccountTokenResponse tokenResponse = (PubAccountTokenResponse) response;
            // getUrl is expected to be non-null here, because contains is called on it.
            String addr = this.appItem.getUrl();
            // Choice of separator: a URL ending in "?" gets the parameters directly, one with "?"
            // elsewhere gets "&", and one without "?" gets "?". For example, "a?x=1" becomes
            // "a?x=1&opentoken=…" and "a" becomes "a?opentoken=…".
            if (addr.contains("?")) {
                if (addr.endsWith("?")) {
                    addr = addr + "opentoken=" + tokenResponse.getOpenToken() + "&nonce=" + tokenResponse.getNonce() + "&timestamp=" + tokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenRequest.getPubAccId();
                } else {
                    addr = addr + "&opentoken=" + tokenResponse.getOpenToken() + "&nonce=" + tokenResponse.getNonce() + "&timestamp=" + tokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenRequest.getPubAccId();
                }
            } else {
                addr = addr + "?opentoken=" + tokenResponse.getOpenToken() + "&nonce=" + tokenResponse.getNonce() + "&timestamp=" + tokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenRequest.getPubAccId();
            }
            LightAppLauncher.openWebViewPage(this.activity, addr, this.appId, this.appItem.getName(), this.message, this.group);
        } else if (StrUtils.isBlankString(this.appItem.getUrl())) {
            DialogHelper.showAlert(this.activity, response.getError());
        } else {
            LightAppLauncher.openWebViewPage(this.activity, this.appItem.getUrl(), this.appId, this.appItem.getName(), this.message, this.group);
        }
    }


    @Override
    public void onResult(Object result) {

        // The result is cast to ApiResponse, so a result of any other type throws
        // ClassCastException.
        handleResult((ApiResponse) result);

    }


}
