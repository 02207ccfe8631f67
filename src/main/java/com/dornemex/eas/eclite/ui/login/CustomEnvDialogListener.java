/*
 * Confirm handler for the custom server dialog. It copies the IP, XMPP host, HTTPS flag, port and
 * the two endpoint values from the activity's loadingDialog into AppSettings, applies environment
 * code 3 and shows a toast. Cancel and neutral do nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.DialogActionCallback;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.ToastUtil;

class CustomEnvDialogListener implements DialogActionCallback {
    final LoginReqBaseFrameActivity activity;

    CustomEnvDialogListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The fields are read from the dialog at confirm time, so whatever the user typed last is
        // what gets saved.
        AppSettings.savePrivateServerInfo(activity.loadingDialog.getIp(), activity.loadingDialog.getXmppHost(), activity.loadingDialog.isHttps(),
                activity.loadingDialog.getPort(), activity.loadingDialog.getMcloudEndpoint(), activity.loadingDialog.getOpenEndpoint());
        EnvironmentConfig.applyEnvironment(activity.activity, 3);
        // The toast tells the user the custom environment is active and to make sure it is
        // correct.
        ToastUtil.showToast(activity.activity, "已切换到自定义环境，请确保一定正确");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
