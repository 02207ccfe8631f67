/*
 * Receives the result of the credential verification request. On success it passes the returned
 * user JSON to fetchLoginUser, which saves it in the background. On failure it closes the progress
 * dialog and notifies the listener and the callback, either of which may be null.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.VerifyCredentialsRequest;

import org.json.JSONObject;

class LoginPacketCallback implements com.melvenix.android.network.NetworkCallback<VerifyCredentialsRequest> {
    final RegisterFlowUtil owner;
    final Context ctx;
    final RegisterFlowUtil.LoginCallback cb;
    final boolean notHome;
    final boolean resetConfig;
    final RegisterFlowUtil.LoginListener listener;

    LoginPacketCallback(RegisterFlowUtil owner, Context ctx, RegisterFlowUtil.LoginCallback cb,
            boolean notHome, boolean resetConfig, RegisterFlowUtil.LoginListener listener) {
        this.owner = owner;
        this.ctx = ctx;
        this.cb = cb;
        this.notHome = notHome;
        this.resetConfig = resetConfig;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, VerifyCredentialsRequest request) {
        JSONObject json = request.userJson;
        // notHome and resetConfig are passed through unchanged to the save task, which later hands
        // them to loadRemoteData and LoginFinishListener.
        owner.fetchLoginUser(ctx, json, cb, notHome, resetConfig);
    }

    @Override
    public void onFail(int error, VerifyCredentialsRequest request, AbsException exc) {
        ProgressDialogHelper.getInstance().dismiss();
        if (listener != null) {
            listener.onError(exc);
        }
        if (cb != null) {
            int code = ExceptionUtil.getWeiboExceptionCode(exc);
            String errorMessage = ExceptionUtil.getWeiboExceptionMsg(exc);
            cb.onError(code, errorMessage);
        }
    }
}
