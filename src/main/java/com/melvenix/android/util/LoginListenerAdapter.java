/*
 * Adapts a LoginListener to a LoginCallback. On success it marks the login as done before passing
 * the user on; on error it turns the exception into a code and message.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.domain.User;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;

class LoginListenerAdapter implements RegisterFlowUtil.LoginListener {
    final RegisterFlowUtil owner;
    final Context ctx;
    final RegisterFlowUtil.LoginCallback cb;

    LoginListenerAdapter(RegisterFlowUtil owner, Context ctx, RegisterFlowUtil.LoginCallback cb) {
        this.owner = owner;
        this.ctx = ctx;
        this.cb = cb;
    }

    @Override
    public void onError(AbsException error) {
        int code = ExceptionUtil.getWeiboExceptionCode(error);
        String errorMessage = ExceptionUtil.getWeiboExceptionMsg(error);

        if (cb != null) {
            cb.onError(code, errorMessage);
        }
    }

    @Override
    public void onSuccess(User user) {
        // With true, onLoginResult only saves the login state; it navigates only when the result
        // is false.
        RegisterFlowUtil.getInstance().onLoginResult(ctx, true);
        if (cb != null) {
            cb.onSuccess(user);
        }
    }
}
