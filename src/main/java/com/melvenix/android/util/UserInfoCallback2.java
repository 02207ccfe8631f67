/*
 * Task that LoginResultHandler queues after login. run builds the User from AppConfig, stores it
 * in UserPrefs and AccountSession, and refreshes the local login profile record. onSuccess and
 * onFail then dismiss the progress dialog if the login showed one and report to the LoginListener,
 * and WeChatAuth state is cleared on success.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.domain.Profile;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class UserInfoCallback2 extends AsyncCallbackTask<Object> {
    final LoginResultHandler loginHandler;

    UserInfoCallback2(LoginResultHandler handler, Object data) {
        super(data);

        loginHandler = handler;
    }

    @Override
    public void onFail(int notifyType, Object data, AbsException exception) {
        if (loginHandler.showProgress) {
            ProgressDialogHelper.getInstance().dismissDialog();
        }

        if (loginHandler.callback != null) {
            loginHandler.callback.onFailure();
        }
    }

    @Override
    public void onSuccess(int notifyType, Object data) {
        if (loginHandler.showProgress) {
            ProgressDialogHelper.getInstance().dismissDialog();
        }

        if (loginHandler.callback != null) {
            loginHandler.callback.onSuccess();
        }

        // The static WeChat fields and the stored auth response are cleared after the listener
        // runs; a failure leaves them in place.
        WeChatAuth.reset();
    }

    @Override
    public void run(Object data, Context ctx) throws AbsException {
        User user = new User(AppConfig.getInstance());

        UserPrefs.saveUser(user);
        // The session is initialised before the user is attached to it.
        AccountSession.init();
        AccountSession.setUser(user);

        String loginName = user.email;

        // A profile record is written when the user has a non-empty email, which becomes the
        // record's name.
        if (!StringUtils2.isEmpty(loginName)) {
            Profile profile = new Profile();

            profile.id = user.id;
            profile.name = loginName;
            profile.profile = user.profileImageUrl;

            if (!StrUtils.isBlankString(profile.name)) {
                LoginDao dao = new LoginDao();

                // Deleting an existing row with the same id and name first makes insertIfAbsent
                // store the current image URL instead of skipping it.
                if (dao.findByIdAndName(profile.id, profile.name) != null) {
                    dao.deleteByIdAndName(profile.id, profile.name);
                }

                dao.insertIfAbsent(profile);
            }
        }
    }
}
