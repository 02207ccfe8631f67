/*
 * Listener for the WeChatAuth.startLogin path of loginFromLink, mirroring LoginLinkCallback.
 * Success and failure both call retryLogin with navigateAfter false. An error shows the response's
 * text, opens ECRegisterActivity and finishes the current screen; logout tasks run unless
 * AppSettings.isOnlineServer accepts the current input user name. onComplete does nothing.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

final class RegisterFallbackCallback implements WeChatAuth.LoginListener {
	final Context context;
	final String uri;

	RegisterFallbackCallback(Context ctx, String uri) {
		this.context = ctx;
		this.uri = uri;
	}

	@Override
	public void onError(ApiResponse error) {
		ToastUtil.showToast(context, error.getError());

		ActivityNavigator.startActivityAndFinish(context, ECRegisterActivity.class);

		if (!AppSettings.isOnlineServer(UserPrefs.getCurrentInputUserName())) {
			AppUtils.startLogoutTasks(context);
		}
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onFailure() {
		DeepLinkRouter.retryLogin(context, uri, false);
	}

	@Override
	public void onSuccess() {
		DeepLinkRouter.retryLogin(context, uri, false);
	}
}
