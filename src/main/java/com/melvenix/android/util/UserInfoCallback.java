/*
 * Queued task that ends the success path of LoginResultListener. run builds the current User from
 * AppConfig, stores it in UserPrefs and AccountSession, and records the login profile. onSuccess
 * or onFail then close the loading dialog and report to the LoginCallback held by the listener.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Profile;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class UserInfoCallback extends AsyncCallbackTask<Object> {
	final LoginResultListener request;

	UserInfoCallback(LoginResultListener request, Object obj) {
		super(obj);
		this.request = request;
	}

	@Override
	public void onFail(int step, Object obj, AbsException exc) {
		if (request.showProgress) {
			ProgressDialogHelper.getInstance().dismissLoading();
		}

		if (request.callback != null) {
			request.callback.onLoginFailure();
		}
	}

	@Override
	public void onSuccess(int step, Object obj) {
		if (request.showProgress) {
			ProgressDialogHelper.getInstance().dismissLoading();
		}

		if (request.callback != null) {
			request.callback.onLoginSuccess();
		}
	}

	@Override
	public void run(Object obj, Context ctx) throws AbsException {
		User user = new User(AppConfig.getInstance());
		UserPrefs.setUser(user);
		AccountSession.init();
		AccountSession.setUser(user);
		// Only users with a non-empty email get a stored profile, keyed by id and email.
		if (!StringUtils2.isEmpty(user.email)) {
			Profile profile = new Profile();

			profile.id = user.id;
			profile.name = user.email;
			profile.profile = user.profileImageUrl;
			if (!StrUtils.isBlankString(profile.name)) {
				LoginDao loginDao = new LoginDao();
				// An existing entry with the same id and name is deleted before insertIfAbsent, so
				// the stored entry is replaced with one carrying the current image URL.
				if (loginDao.findByIdAndName(profile.id, profile.name) != null) {
					loginDao.deleteByIdAndName(profile.id, profile.name);
				}

				loginDao.insertIfAbsent(profile);
			}
		}
	}
}
