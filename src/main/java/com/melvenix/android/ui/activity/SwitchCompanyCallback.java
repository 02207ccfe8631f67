/*
 * Reacts to the outcome of the login attempt made while switching company. Success starts loading
 * remote data with a done callback that holds this object. Failure and error both send a message
 * to the activity's password-error handler, and cancel does nothing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.ActivityNavigator;

/**
 * SwitchCompanyActivity 的切换团队回调。成功时加载远程数据，确认回调见 SwitchCompanyDoneCallback；
 * onLoginFailure / onLoginError → activity.onPasswordError；onLoginCancel 空操作。
 */
class SwitchCompanyCallback implements DeepLinkRouter.LoginCallback {

    /**
     * Package-visible so SwitchCompanyDoneCallback can reach the activity through this callback.
     */
    final SwitchCompanyActivity activity;

    SwitchCompanyCallback(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        // A new done callback is built for each success, so confirmation always acts on this
        // callback's activity.
        ActivityNavigator.loadRemoteData(activity, null,
                new SwitchCompanyDoneCallback(this),
                false, true);
    }

    @Override
    public void onLoginFailure() {
        activity.onPasswordError("切换团队失败");
    }

    @Override
    public void onLoginCancel() {}

    @Override
    public void onLoginError(String errorMessage) {
        activity.onPasswordError(errorMessage);
    }
}
