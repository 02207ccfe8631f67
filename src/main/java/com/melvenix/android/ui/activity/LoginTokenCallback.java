/*
 * Receives the result of the AccessTokenRequest exchange: on success, its token and tokenSecret
 * are set on the network client's consumer and saved to user preferences; on failure, the
 * activity's login error handler takes the exception.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest;

class LoginTokenCallback implements NetworkCallback<AccessTokenRequest> {
    final XauthLoginActivity activity;

    LoginTokenCallback(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, AccessTokenRequest request) {
        activity.networkClient.getConsumer().setTokenWithSecret(request.accessToken, request.tokenSecret);
        UserPrefs.saveAccessToken(request.accessToken, request.tokenSecret);
    }

    @Override
    public void onFail(int i, AccessTokenRequest request, AbsException exception) {
        activity.handleLoginError(exception);
    }
}
