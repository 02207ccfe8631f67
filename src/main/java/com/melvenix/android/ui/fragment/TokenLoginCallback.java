package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.User;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.common.util.ToastUtils;

/**
 * After an expired session was renewed with the saved account, loads the unread counts again;
 * a failed renewal is shown to the user.
 */
class TokenLoginCallback implements RegisterFlowUtil.LoginCallback {

	final HomeMainFragmentActivity activity;

	TokenLoginCallback(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		if (!activity.isFinishing()) {
			activity.loadUnreadCount();
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		ToastUtils.showShortToastAppContext(errorMessage);
	}
}
