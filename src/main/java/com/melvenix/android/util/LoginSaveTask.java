/*
 * Saves a verified login user in the background and then continues the login. run builds a User
 * from the JSON, adds the current photo URL and the account name, and stores the user in
 * preferences, in the account session and in the local account list. onSuccess marks the login as
 * done and loads remote data, finishing in LoginFinishListener. onFail reports a code and message
 * to the callback.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.domain.User;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.task.AsyncCallbackTask;
import com.dornemex.eas.eclite.model.CurrentUser;

import org.json.JSONObject;

class LoginSaveTask extends AsyncCallbackTask {
    final RegisterFlowUtil owner;
    final Context ctx;
    final RegisterFlowUtil.LoginCallback cb;
    final boolean notHome;
    final boolean resetConfig;
    final JSONObject json;

    LoginSaveTask(RegisterFlowUtil owner, LoginHolder holder, Context ctx, RegisterFlowUtil.LoginCallback cb,
            boolean notHome, boolean resetConfig, JSONObject json) {
        super(holder);
        this.owner = owner;
        this.ctx = ctx;
        this.cb = cb;
        this.notHome = notHome;
        this.resetConfig = resetConfig;
        this.json = json;
    }

    @Override
    public void onSuccess(int index, Object param) {
        onLoginSuccess(index, (LoginHolder) param);
    }

    @Override
    public void onFail(int index, Object param, AbsException exception) {
        onLoginFailure(index, (LoginHolder) param, exception);
    }

    @Override
    public void run(Object param, Context context) throws AbsException {
        saveLoginUser((LoginHolder) param, context);
    }

    public void onLoginSuccess(int index, LoginHolder holder) {
        ProgressDialogHelper.getInstance().dismiss();
        DebugLog.logWithTag("RegisterFlowUtil", "HolderUser == " + holder.user.toString());
        // 标记状态
        RegisterFlowUtil.getInstance().onLoginResult(ctx, true);
        // The listener's onConfirm carries on with the flow once remote data has loaded; its
        // onCancel does nothing.
        ActivityNavigator.loadRemoteData(ctx, null, new LoginFinishListener(this,holder), resetConfig, true);
    }

    public void onLoginFailure(int index, LoginHolder holder, AbsException exception) {
        ProgressDialogHelper.getInstance().dismiss();
        if (cb != null) {
            int code = ExceptionUtil.getWeiboExceptionCode(exception);
            String errorMessage = ExceptionUtil.getWeiboExceptionMsg(exception);

            cb.onError(code, errorMessage);
        }
    }

    public void saveLoginUser(LoginHolder holder, Context context) throws AbsException {
        holder.user = new User(json);
        // A non-empty photo URL from the current user replaces the image URL parsed from the JSON.
        String open_photoUrl = CurrentUser.get().open_photoUrl;
        if (!TextUtils.isEmpty(open_photoUrl)) {
            holder.user.profileImageUrl = open_photoUrl;
        }
        // loginAccount is used up here: it is stored as the email and in preferences, then
        // cleared. A second save without a new login would therefore get a null email.
        holder.user.email = RegisterFlowUtil.loginAccount;
        UserPrefs.setUserAccount(RegisterFlowUtil.loginAccount);
        RegisterFlowUtil.loginAccount = null;
        // 把用户信息保存到本地
        UserPrefs.setUser(holder.user);
        // 获取并保存信息到内存中
        AccountSession.init();
        AccountSession.setUser(holder.user);

        // saveUser runs only when the account name is non-empty; saveUser itself also returns
        // early on a blank name.
        if (!StringUtils2.isEmpty(holder.user.email)) {
            DebugLog.logWithTag("RegisterFlowUtil",
                    "saveLoginUser data.user.email == " + holder.user.email);
            owner.saveUser(holder.user);
        } else {
            DebugLog.logWithTag("RegisterFlowUtil", "data.user.email == null");
        }
    }
}
