/*
 * Token-request callback that opens a light-app web page for a menu item. onResult casts the
 * result and hands it to handleResult, which picks the URL and then the launcher call. A failed
 * response opens the item's bare URL, or shows an alert when that URL is blank. A success adds the
 * open token fields, the current user's ids and the request's public account id to the URL.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.ui.serv.ServiceProgressNewFragment;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class ServiceProgressNewLightAppListener extends TaskCallback {
    final ServiceProgressNewFragment fragment;
    final MenuItem item;
    final String title;
    final MessageItem openInfo;
    final ChatGroup extraInfo;
    final PubAccountTokenRequest tokenInfo;

    ServiceProgressNewLightAppListener(ServiceProgressNewFragment fragment, MenuItem item, String title, MessageItem openInfo, ChatGroup extraInfo, PubAccountTokenRequest tokenInfo) {
        this.fragment = fragment;
        this.item = item;
        this.title = title;
        this.openInfo = openInfo;
        this.extraInfo = extraInfo;
        this.tokenInfo = tokenInfo;
    }

    /**
     * Both launch paths pass the same title, item name, openInfo and extraInfo; only the URL
     * differs.
     */
    public void handleResult(ApiResponse result) {
        if (!result.isSuccessful()) {
            // With no URL there is nothing to open, so the response's error text is shown in an
            // alert instead.
            if (!StrUtils.isBlankString(this.item.getUrl())) {
                LightAppLauncher.openWebViewPage(this.fragment.getActivity(), this.item.getUrl(), this.title, this.item.getName(), this.openInfo, this.extraInfo);
            } else {
                DialogHelper.showAlert(this.fragment.getActivity(), result.getError());
            }
        } else {
            // A successful result must be a PubAccountTokenResponse, otherwise this cast throws
            // ClassCastException.
            PubAccountTokenResponse response = (PubAccountTokenResponse) result;
            // The separator depends on the URL. For example, 'p?' gets 'opentoken=...' appended
            // directly, 'p?a=1' gets '&opentoken=...' and 'p' gets '?opentoken=...'. The six
            // parameters always follow in the order opentoken, nonce, timestamp, openid, eid,
            // pubaccid.
            String url = this.item.getUrl();
            // append the open token parameters to the light app URL
            String appendUrl = (url.contains("?") ? (url.endsWith("?") ?
                    url + "opentoken=" + response.getOpenToken() + "&nonce=" + response.getNonce() + "&timestamp=" + response.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenInfo.getPubAccId() : url + "&opentoken=" + response.getOpenToken() + "&nonce=" + response.getNonce() + "&timestamp=" + response.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenInfo.getPubAccId()) : url + "?opentoken=" + response.getOpenToken() + "&nonce=" + response.getNonce() + "&timestamp=" + response.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.tokenInfo.getPubAccId());
            LightAppLauncher.openWebViewPage(this.fragment.getActivity(), appendUrl, this.title, this.item.getName(), this.openInfo, this.extraInfo);
        }
    }

    @Override
    public void onResult(Object result) {
        // Results arrive as Object, so anything that is not an ApiResponse makes this cast throw.
        handleResult((ApiResponse) result);
    }
}
