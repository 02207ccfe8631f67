package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.auth.AccessTokenRequest2;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.exception.AbsException;

/**
 * Password login: stores the token the server returned, puts it on the request consumer and goes
 * on to verify the user for the listener. A failed token request goes to the listener.
 */
class PasswordTokenCallback implements NetworkCallback<AccessTokenRequest2> {
    final RegisterFlowUtil owner;
    final Context context;
    final RegisterFlowUtil.LoginListener listener;

    PasswordTokenCallback(RegisterFlowUtil owner, Context context, RegisterFlowUtil.LoginListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, AccessTokenRequest2 request) {
        UserPrefs.saveToken(request.accessToken, request.accessTokenSecret);
        AccountSession.setToken(request.accessToken);
        AccountSession.setTokenSecret(request.accessTokenSecret);
        NetworkHub.getInstance().getConsumer()
                .setTokenWithSecret(request.accessToken, request.accessTokenSecret);
        owner.checkLogin(context, listener, false, true);
    }

    @Override
    public void onFail(int status, AccessTokenRequest2 request, AbsException exception) {
        ProgressDialogHelper.getInstance().dismiss();
        if (listener != null) {
            listener.onError(exception);
        }
    }
}
