package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.config.LogoutHelper;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

/**
 * Logout: the local account data is cleared in the background, then the login screen opens and
 * the main screen closes.
 */
final class LoginRequestCallback extends TaskRunner.Callback<Object> {
    final RegisterFlowUtil owner;
    final Activity activity;

    LoginRequestCallback(RegisterFlowUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onRun(Object data) throws AbsException {
        LogoutHelper.clearUserData(activity.getApplicationContext());
        UserPrefs.setLoginMelveNixSuccess(false);
    }

    @Override
    public void onSuccess(Object data) {
        ProgressDialogHelper.getInstance().dismiss();
        ActivityNavigator.openLoginWithIntent(activity);
        HomeMainFragmentActivity.finishMainActivity();
    }

    @Override
    public void onError(Object data, AbsException e) {
        owner.showOperationFailed(activity);
    }
}
