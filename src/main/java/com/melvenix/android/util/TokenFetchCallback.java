/*
 * Handles the token reply in the detailed password login. It saves the token to preferences and to
 * the account session; loginWithCallback then reads it back from the session to verify and save
 * the user. Failures are turned into a code and message for the callback.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest2;
import com.melvenix.android.config2.UserPrefs;

class TokenFetchCallback implements com.melvenix.android.network.NetworkCallback<AccessTokenRequest2> {
    final RegisterFlowUtil owner;
    final Context ctx;
    final RegisterFlowUtil.LoginCallback cb;
    /**
     * Receives needReset from loginWithAccountDetailed and passes it to loginWithCallback.
     */
    final boolean fallback;

    TokenFetchCallback(RegisterFlowUtil owner, Context ctx, RegisterFlowUtil.LoginCallback cb, boolean fallback) {
        this.owner = owner;
        this.ctx = ctx;
        this.cb = cb;
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(int status, AccessTokenRequest2 request) {
        UserPrefs.saveToken(request.accessToken, request.accessTokenSecret);
        // Must be set before loginWithCallback runs, because it reads the token and secret from
        // AccountSession.
        AccountSession.setToken(request.accessToken);
        AccountSession.setTokenSecret(request.accessTokenSecret);
        Logger.logDebug("login", "token received");
        // 如果用户输入正确的话，请求一次相关信息
        owner.loginWithCallback(ctx, cb, fallback);
    }

    @Override
    public void onFail(int error, AccessTokenRequest2 request, AbsException exc) {
        int code = ExceptionUtil.getWeiboExceptionCode(exc);
        String errorMessage = ExceptionUtil.getWeiboExceptionMsg(exc);

        if (cb != null) {
            cb.onError(code, errorMessage);
        }
    }
}
