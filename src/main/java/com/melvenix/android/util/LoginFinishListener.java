/*
 * Runs after remote data has loaded following a successful login. It opens home, passes the user
 * to the login callback, and then either opens a web view for the session token or may open home a
 * second time.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class LoginFinishListener implements DeepLinkRouter.ConfirmCallback {
    final LoginSaveTask owner;
    final LoginHolder holder;

    LoginFinishListener(LoginSaveTask owner, LoginHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        RegisterFlowUtil.getInstance().goToHome(owner.ctx);
        if (owner.cb != null) {
            owner.cb.onSuccess(holder.user);
        }
        SessionHolder.flagDisabled = true;
        if (SessionHolder.getInstance().isLoggedIn() && SessionHolder.flagEnabled) {
            String sessionToken = SessionHolder.getInstance().getSessionToken();
            if (!StrUtils.isBlankString(sessionToken)) {
                Intent notificationIntent = new Intent(owner.ctx, NewsWebViewActivity.class);
                if (sessionToken.startsWith("http://")
                        || sessionToken.startsWith("https://")
                        || sessionToken.startsWith("http%3A%2F%2F")
                        || sessionToken.startsWith("https%3A%2F%2F")) {
                    notificationIntent.putExtra("webviewUrl", sessionToken);
                } else {
                    notificationIntent.putExtra("webviewUrl", "http://" + sessionToken);
                }
                owner.ctx.startActivity(notificationIntent);
            }
        } else if (!owner.notHome && owner.ctx instanceof Activity) {
            owner.owner.goToHome(owner.ctx);
        }
    }

    @Override
    public void onCancel() {
    }
}
