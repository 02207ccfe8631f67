/*
 * Handles the token reply in loginWithAccount. It saves the token to preferences and the account
 * session and calls back with a null user, without verifying credentials or saving a user.
 * Failures are turned into a code and message for the callback.
 */
package com.melvenix.android.util;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest2;
import com.melvenix.android.config2.UserPrefs;

class TokenLoginCallback implements com.melvenix.android.network.NetworkCallback<AccessTokenRequest2> {
    final RegisterFlowUtil owner;
    final RegisterFlowUtil.LoginCallback cb;

    TokenLoginCallback(RegisterFlowUtil owner, RegisterFlowUtil.LoginCallback cb) {
        this.owner = owner;
        this.cb = cb;
    }

    @Override
    public void onSuccess(int status, AccessTokenRequest2 request) {
        UserPrefs.saveToken(request.accessToken, request.accessTokenSecret);
        AccountSession.setToken(request.accessToken);
        AccountSession.setTokenSecret(request.accessTokenSecret);
        Logger.logDebug("login", "token received");
        if (cb != null) {
            // A null user is passed because no user data was fetched; a later loginWithCallback
            // would use the stored token.
            cb.onSuccess(null);
        }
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
