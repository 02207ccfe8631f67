/*
 * Receives the access-token exchange result for the login screen: on success, the returned token
 * and its secret are installed on the network client's consumer and persisted in user preferences;
 * on failure, the exception goes to the activity's shared login error handler.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest2;

class LoginKeyCallback implements NetworkCallback<AccessTokenRequest2> {
    final XauthLoginActivity activity;

    LoginKeyCallback(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, AccessTokenRequest2 request) {
        activity.networkClient.getConsumer().setTokenWithSecret(request.accessToken, request.accessTokenSecret);
        UserPrefs.saveAccessToken(request.accessToken, request.accessTokenSecret);
    }

    @Override
    public void onFail(int i, AccessTokenRequest2 request, AbsException exception) {
        activity.handleLoginError(exception);
    }
}
