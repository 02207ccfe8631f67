/*
 * Receives the outcome of ContactManager.requestAuth for loginAndRoute. onStart and onResponse
 * close the loading dialog and pass on a cancel or an error. onFinish installs the OAuth consumer
 * with this token and secret, records the login name and queues UserInfoCallback. That task reads
 * showProgress and callback from this object, so it finishes the reporting on the success path.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.ApiResponse;

final class LoginResultListener implements ContactManager.OperationCallback {
	final String token;
	final String tokenSecret;

	final Context context;
	final boolean showProgress;
	final DeepLinkRouter.LoginCallback callback;

	LoginResultListener(String token, String tokenSecret, Context context, boolean showProgress, DeepLinkRouter.LoginCallback cb) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.context = context;
		this.showProgress = showProgress;
		this.callback = cb;
	}

	@Override
	public void onStart() {
		if (showProgress) {
			ProgressDialogHelper.getInstance().dismissLoading();
		}

		if (callback != null) {
			callback.onLoginCancel();
		}
	}

	@Override
	public void onFinish() {
		NetworkHub.getInstance().setOAuthConsumer(
				new oauth.signpost.basic.SignableRequestOAuthConsumer(EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
		NetworkHub.getInstance().getConsumer().setTokenWithSecret(token, tokenSecret);
		String email = null;
		RegisterFlowUtil.getInstance().onLoginResult(context, true);

		// email is still null here, so the bound phone is always tried first and the bound email
		// only when the phone is empty.
		if (TextUtils.isEmpty(email)) {
			email = UserPrefs.getBindPhone();
			if (TextUtils.isEmpty(email)) {
				email = UserPrefs.getBindEmail();
			}
		}

		ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(email));

		// The loading dialog stays open until UserInfoCallback ends.
		UserInfoCallback uic = new UserInfoCallback(this, null);
		TaskRunner.getInstance().getPrimaryQueue().submit(uic, context);
	}

	@Override
	public void onResponse(ApiResponse error) {
		if (showProgress) {
			ProgressDialogHelper.getInstance().dismissLoading();
		}

		if (callback != null) {
			callback.onLoginError(error.getError());
		}
	}
}
