/*
 * Fetches an OAuth token and secret for an app key from the server, using the stored token, secret
 * and current network, and reports either the pair or an error to an UpdateCallback. onRun fills
 * the response field that handleResult reads, so onRun must finish on this instance before
 * onSuccess.
 */
package com.melvenix.android.util;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.app.api.OauthTokenResponse;
import com.dornemex.app.api.TokenByAppKeyRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class TokenFetchTask extends TaskRunner.Callback<String> {
    OauthTokenResponse response;
    final ContactManager outer;
    final ContactManager.UpdateCallback callback;

    TokenFetchTask(ContactManager outer, ContactManager.UpdateCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        handleResult(s);
    }

    @Override
    public void onError(String s, AbsException exception) {
        handleError(s, exception);
    }

    public void handleError(String s, AbsException exception) {
        if (callback != null) {
            // The error path reads exception.msg, so it expects a non-null exception.
            callback.onUpdateError(exception.msg);
        }
    }

    @Override
    public void onRun(String input) throws AbsException {
        requestToken(input);
    }

    public void handleResult(String input) {
        // Success depends on the response's success flag, not on the send returning. A false flag
        // reports the response's own error text.
        if (response.success) {
            if (callback != null) {
                callback.onUpdate(response.token, response.secret);
            }
        } else {
            if (callback != null) {
                callback.onUpdateError(response.getError());
            }
        }

    }

    public void requestToken(String input) throws AbsException {
        TokenByAppKeyRequest request = new TokenByAppKeyRequest();
        request.appKey = EnvironmentConfig.apiKey;
        request.token = UserPrefs.getToken();
        request.secret = UserPrefs.getTokenSecret();
        request.networkid = AccountSession.getNetwork();
        // The client id is a fixed string, sent alongside the configured API key.
        request.appClientId = "10201";
        response = new OauthTokenResponse();
        HttpRemoter.send(request, response);
    }
}
