package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.AccessTokenRequest2;

/**
 * Same as LoginTokenCallback, but for AccessTokenRequest2, whose secret field is named
 * accessTokenSecret.
 */
class LoginKeyCallback implements NetworkCallback<AccessTokenRequest2> {
    final XauthLoginActivity activity;

    LoginKeyCallback(XauthLoginActivity xauthloginactivity) {
        activity = xauthloginactivity;
    }

    @Override
    public void onSuccess(int i, AccessTokenRequest2 accesstokenrequest2) {
        // Updates the live consumer first, then saves the same pair to UserPrefs.
        activity.networkClient.getConsumer().setTokenWithSecret(accesstokenrequest2.accessToken, accesstokenrequest2.accessTokenSecret);
        UserPrefs.saveAccessToken(accesstokenrequest2.accessToken, accesstokenrequest2.accessTokenSecret);
    }

    @Override
    public void onFail(int i, AccessTokenRequest2 accesstokenrequest2, AbsException absexception) {
        // Failures go to the same handleLoginError path.
        activity.handleLoginError(absexception);
    }
}
