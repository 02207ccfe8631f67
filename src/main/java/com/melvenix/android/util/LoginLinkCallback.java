/*
 * Reacts to a link login started by loginAndRoute. Success and failure both go back to
 * DeepLinkRouter.retryLogin without further navigation. An error shows its text and replaces the
 * screen with ECRegisterActivity; unless AppSettings.isOnlineServer accepts the current input user
 * name, it also starts logout tasks.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

final class LoginLinkCallback implements DeepLinkRouter.LoginCallback {
	final Context context;
	final String uri;

	LoginLinkCallback(Context ctx, String uri) {
		this.context = ctx;
		this.uri = uri;
	}

	/**
	 * Left empty; LoginResultListener calls this when authentication starts.
	 */
	@Override
	public void onLoginCancel() {
	}

	@Override
	public void onLoginError(String error) {
		ToastUtil.showToast(context, error);

		ActivityNavigator.startActivityAndFinish(context, ECRegisterActivity.class);

		if (!AppSettings.isOnlineServer(UserPrefs.getCurrentInputUserName())) {
			AppUtils.startLogoutTasks(context);
		}
	}

	@Override
	public void onLoginFailure() {
		DeepLinkRouter.retryLogin(context, uri, false);
	}

	@Override
	public void onLoginSuccess() {
		DeepLinkRouter.retryLogin(context, uri, false);
	}
}
