/*
 * Receives login outcomes during company creation. On success it loads remote data and hands the
 * confirm step to LoginSuccessListener, which reaches the activity through this listener's field.
 * Failure and cancel do nothing, and an error shows the message and returns to registration.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

/**
 * 创建公司登录流程监听器
 */
class CreateCompanyFlowListener implements DeepLinkRouter.LoginCallback {

    final CreateEnterpriseActivity activity;

    CreateCompanyFlowListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        ActivityNavigator.loadRemoteData(activity, null, new LoginSuccessListener(this), false, true);
    }

    @Override
    public void onLoginFailure() {
    }

    @Override
    public void onLoginCancel() {
    }

    /**
     * The register screen replaces this one first. Logout tasks then run only when AppSettings
     * says the current input user name is not on an online server.
     */
    @Override
    public void onLoginError(String message) {
        ToastUtil.showToast(activity, message);
        ActivityNavigator.startActivityAndFinish(activity, ECRegisterActivity.class);
        if (!AppSettings.isOnlineServer(UserPrefs.getCurrentInputUserName())) {
            AppUtils.startLogoutTasks(activity);
        }
    }
}
